# Clears the plot that starts here, 24 blocks east, 16 north and 16 high, and the items loose in it.
fill ~ ~ ~-15 ~23 ~15 ~ air
kill @e[type=item,x=~,y=~,z=~-15,dx=23,dy=15,dz=15]
