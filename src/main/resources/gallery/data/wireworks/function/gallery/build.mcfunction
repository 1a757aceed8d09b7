# Lays every scene in plots from here, three a row, rows 16 blocks north of each other.
function wireworks:gallery/scene/tiers
execute positioned ~24 ~ ~ run function wireworks:gallery/scene/by_area
execute positioned ~48 ~ ~ run function wireworks:gallery/scene/generation
execute positioned ~ ~ ~-16 run function wireworks:gallery/scene/steam
execute positioned ~24 ~ ~-16 run function wireworks:gallery/scene/reactor
execute positioned ~48 ~ ~-16 run function wireworks:gallery/scene/wiring
execute positioned ~ ~ ~-32 run function wireworks:gallery/scene/transmission
execute positioned ~24 ~ ~-32 run function wireworks:gallery/scene/pole_line
execute positioned ~48 ~ ~-32 run function wireworks:gallery/scene/jade
