# A boiler feeds a steam engine, which charges two accumulators.
function wireworks:gallery/clear
setblock ~13 ~ ~-6 wireworks:steam_engine[facing=north]
setblock ~13 ~ ~-4 wireworks:boiler{Water:10000,Coal:8}
setblock ~15 ~ ~-6 wireworks:small_pole
setblock ~19 ~ ~-6 wireworks:small_pole
setblock ~19 ~ ~-4 wireworks:accumulator
setblock ~19 ~ ~-8 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/steam"}},"","",""]}}
