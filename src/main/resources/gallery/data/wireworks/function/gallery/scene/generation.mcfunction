# A solar panel charges an accumulator through a pole.
function wireworks:gallery/clear
setblock ~11 ~ ~-6 wireworks:solar_panel
setblock ~13 ~ ~-6 wireworks:small_pole
setblock ~15 ~ ~-6 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/generation"}},"","",""]}}
