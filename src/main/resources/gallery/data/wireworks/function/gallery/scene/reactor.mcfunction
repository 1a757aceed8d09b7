# A reactor feeds a steam turbine, which charges two accumulators.
function wireworks:gallery/clear
setblock ~13 ~ ~-4 wireworks:reactor[facing=south]{Water:10000,Item0:"wireworks:fuel_cell",Count0:4}
setblock ~13 ~ ~-6 wireworks:steam_turbine[facing=south]
setblock ~16 ~ ~-7 wireworks:small_pole
setblock ~19 ~ ~-8 wireworks:small_pole
setblock ~19 ~ ~-6 wireworks:accumulator
setblock ~19 ~ ~-10 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/reactor"}},"","",""]}}
