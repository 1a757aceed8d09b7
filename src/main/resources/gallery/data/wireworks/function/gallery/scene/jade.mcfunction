# A pole and an accumulator to look at with a block-information overlay.
function wireworks:gallery/clear
setblock ~14 ~ ~-6 wireworks:small_pole
setblock ~16 ~ ~-6 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/jade"}},"","",""]}}
