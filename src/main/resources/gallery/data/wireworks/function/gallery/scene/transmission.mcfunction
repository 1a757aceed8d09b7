# Transformers join two pole networks to a transmission line between them.
function wireworks:gallery/clear
setblock ~5 ~ ~-6 wireworks:creative_pole
setblock ~8 ~ ~-6 wireworks:transformer
setblock ~12 ~ ~-6 wireworks:transmission_pole
setblock ~16 ~ ~-6 wireworks:transmission_pole
setblock ~19 ~ ~-6 wireworks:transformer
setblock ~21 ~ ~-4 wireworks:small_pole
setblock ~22 ~ ~-3 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/transmission"}},"","",""]}}
