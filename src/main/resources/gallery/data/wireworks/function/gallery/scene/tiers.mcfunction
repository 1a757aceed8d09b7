# The four tiers of pole, wired where they reach each other.
function wireworks:gallery/clear
setblock ~6 ~ ~-6 wireworks:small_pole
setblock ~9 ~ ~-6 wireworks:medium_pole
setblock ~13 ~4 ~-6 wireworks:large_pole
setblock ~18 ~ ~-6 wireworks:transmission_pole
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/tiers"}},"","",""]}}
