# Poles wire themselves to the poles within their reach.
function wireworks:gallery/clear
setblock ~6 ~ ~-6 wireworks:solar_panel
setblock ~8 ~ ~-6 wireworks:small_pole
setblock ~12 ~ ~-6 wireworks:small_pole
setblock ~16 ~ ~-6 wireworks:small_pole
setblock ~18 ~ ~-6 wireworks:accumulator
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/wiring"}},"","",""]}}
