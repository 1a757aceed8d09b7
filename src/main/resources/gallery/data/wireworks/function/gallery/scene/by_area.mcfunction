# A creative pole charges every accumulator in its supply area.
function wireworks:gallery/clear
setblock ~16 ~ ~-6 wireworks:creative_pole
setblock ~9 ~ ~-6 wireworks:accumulator
setblock ~21 ~ ~-6 wireworks:accumulator
setblock ~16 ~ ~-3 wireworks:accumulator
setblock ~15 ~ ~-10 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/by_area"}},"","",""]}}
