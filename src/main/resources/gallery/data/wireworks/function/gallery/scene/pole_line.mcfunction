# A line of poles on posts.
function wireworks:gallery/clear
fill ~7 ~ ~-6 ~19 ~1 ~-6 minecraft:stone
fill ~8 ~ ~-6 ~10 ~1 ~-6 air
fill ~12 ~ ~-6 ~14 ~1 ~-6 air
fill ~16 ~ ~-6 ~18 ~1 ~-6 air
setblock ~7 ~2 ~-6 wireworks:small_pole
setblock ~11 ~2 ~-6 wireworks:small_pole
setblock ~15 ~2 ~-6 wireworks:small_pole
setblock ~19 ~2 ~-6 wireworks:small_pole
setblock ~14 ~ ~ minecraft:oak_sign{front_text:{messages:[{text:"Build again",click_event:{action:"run_command",command:"execute positioned ~-14 ~ ~ run function wireworks:gallery/scene/pole_line"}},"","",""]}}
