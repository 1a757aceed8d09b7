package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.libworks.ghost.Ghosts;
import io.github.quavotor.wireworks.ReactorBlockEntity;
import io.github.quavotor.wireworks.ReactorMenu;
import io.github.quavotor.wireworks.ReactorStatus;
import io.github.quavotor.wireworks.SteamFluids;
import io.github.quavotor.wireworks.SteamTurbineBlockEntity;
import io.github.quavotor.wireworks.WireworksRegistries;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.TagValueInput;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Game tests for the Reactor: its steam rate, what stops it, what its burnt fuel leaves, its slots,
 * ports and hoppers, and its menu.
 */
final class ReactorTests {

	private ReactorTests() {
	}

	static void register(WireworksGameTests.Registrar tests) {
		tests.test("reactor_fills_seven_steam_turbines_in_a_row_against_its_steam_port_at_their_rate", 140,
				ReactorTests::fillsSevenTurbines);
		tests.test("reactor_makes_21_mb_a_tick_spending_water_unit_for_unit", 40, ReactorTests::makesItsRate);
		tests.test("reactor_burns_nothing_without_water", 40, ReactorTests::stopsWithoutWater);
		tests.test("reactor_burns_nothing_without_room_for_its_steam_and_resumes_when_drawn", 100,
				ReactorTests::stopsWithoutRoom);
		tests.test("reactor_burnt_cell_leaves_a_depleted_fuel_cell", 40, ReactorTests::leavesDepletedCell);
		tests.test("reactor_other_fission_fuel_leaves_its_crafting_remainder_or_nothing", 40,
				ReactorTests::otherFuelLeavesItsRemainder);
		tests.test("reactor_full_depleted_slot_stops_it_until_one_is_taken", 40, ReactorTests::fullDepletedSlotStops);
		tests.test("reactor_slots_are_reached_from_every_block_and_depleted_only_lets_out", 20,
				ReactorTests::slotsFromEveryBlock);
		tests.test("reactor_hoppers_feed_fuel_and_take_only_depleted_cells", 60, ReactorTests::hoppers);
		tests.test("reactor_draws_every_block_of_its_footprint", 20, helper -> {
			Network.expectDrawn(helper, "a Reactor",
					Network.footprint(helper, WireworksRegistries.REACTOR_FOOTPRINT, ANCHOR, FACING));
			helper.succeed();
		});
		tests.test("reactor_hoppers_feed_a_water_bucket_and_take_the_empty_one", 60, ReactorTests::hoppersRouteBuckets);
		tests.test("reactor_slots_take_only_what_they_are_for", 20, ReactorTests::slotsTakeWhatTheyAreFor);
		tests.test("reactor_menu_shift_click_sends_fuel_and_water_home_and_nothing_to_an_output", 20,
				ReactorTests::shiftClick);
		tests.test("reactor_menu_ghosts_show_what_each_slot_takes", 20, ReactorTests::ghosts);
		tests.test("reactor_item_face_puts_a_water_bucket_in_its_slot_and_gives_the_empty_one", 20,
				ReactorTests::itemFaceRoutesBuckets);
		tests.test("reactor_empties_a_water_bucket_into_its_tank_and_the_bucket_to_the_bucket_output", 20,
				ReactorTests::emptiesAWaterBucket);
		tests.test("reactor_holds_a_water_bucket_while_its_bucket_output_has_no_room", 20,
				ReactorTests::holdsAWaterBucket);
		tests.test("reactor_says_why_it_is_not_running", 20, ReactorTests::saysWhy);
		tests.test("reactor_ports_open_onto_their_outer_faces_whatever_its_facing", 20, ReactorTests::portsOpenOutward);
		tests.test("reactor_water_ports_take_water_only_and_the_steam_port_gives_only", 20,
				ReactorTests::portsTakeAndGive);
	}

	/** Anchor of the Reactor under test and its facing. */
	private static final BlockPos ANCHOR = new BlockPos(2, 1, 3);
	/**
	 * WEST_WATER and STEAM_PORT are worked out for this facing. With another facing, the ports
	 * move to other blocks.
	 */
	private static final Direction FACING = Direction.WEST;

	/** Superheated steam made, and water spent, per tick of burning. */
	private static final int MILLIBUCKETS_PER_TICK = 21;
	/** What one Steam Turbine makes per tick from its share of the Reactor's steam. */
	private static final long TURBINE_FE_PER_TICK = 2910L;
	/**
	 * Seven turbines share the Reactor's 21 mB a tick, 3 mB each, and each is expected to make
	 * TURBINE_FE_PER_TICK from that.
	 */
	private static final int TURBINES = 7;
	/** How many ticks one fuel cell burns. */
	private static final int CELL_TICKS = 4000;
	private static final int TANK_CAPACITY = 10000;
	/** Ticks a rate is measured over. */
	private static final int WINDOW = 5;
	/** Ticks the turbines' output is measured over. */
	private static final int MEASURED = 20;

	private static void place(GameTestHelper helper) {
		Network.footprint(helper, WireworksRegistries.REACTOR_FOOTPRINT, ANCHOR, FACING);
	}

	private static ReactorBlockEntity reactor(GameTestHelper helper) {
		return helper.getBlockEntity(ANCHOR, ReactorBlockEntity.class);
	}

	/** The fluid-handler face of a block, out of a structure-relative position. */
	private static ResourceHandler<FluidResource> fluidAt(GameTestHelper helper, BlockPos pos, Direction side) {
		return helper.getLevel().getCapability(Capabilities.Fluid.BLOCK,
				helper.absolutePos(pos), side);
	}

	/**
	 * The transaction is committed at once. The return value is what was actually taken, which can
	 * be less than asked.
	 */
	private static int insert(ResourceHandler<FluidResource> face, FluidResource fluid, int amount) {
		try (Transaction transaction = Transaction.openRoot()) {
			int taken = face.insert(fluid, amount, transaction);
			transaction.commit();
			return taken;
		}
	}

	private static int extract(ResourceHandler<FluidResource> face, FluidResource fluid, int amount) {
		try (Transaction transaction = Transaction.openRoot()) {
			int given = face.extract(fluid, amount, transaction);
			transaction.commit();
			return given;
		}
	}

	private static FluidResource water() {
		return FluidResource.of(Fluids.WATER);
	}

	private static FluidResource superheated() {
		return FluidResource.of(SteamFluids.SUPERHEATED_STEAM_SOURCE.get());
	}

	private static FluidResource steam() {
		return FluidResource.of(SteamFluids.STEAM_SOURCE.get());
	}

	private static ItemStack cells(int count) {
		return new ItemStack(WireworksRegistries.FUEL_CELL.get(), count);
	}

	/** Fill the water tank to the brim through the west water port. */
	private static void fillWater(GameTestHelper helper) {
		ResourceHandler<FluidResource> port = fluidAt(helper, WEST_WATER, Direction.WEST);
		// Slot 0 of the port's handler is the water tank. This fills exactly the room left, and
		// skips the insert when the tank is already full.
		int room = port.getCapacityAsInt(0, water()) - port.getAmountAsInt(0);
		if (room > 0) {
			insert(port, water(), room);
		}
	}

	/** Drop cells in and fill the tank: all the Reactor needs to run. */
	private static void start(GameTestHelper helper, int cells) {
		reactor(helper).setItem(0, cells(cells));
		fillWater(helper);
	}

	/** Set the loaded cell's ticks left by hand, round-tripping through the saved tag. */
	private static void setCellTicksLeft(GameTestHelper helper, int ticks) {
		// Call this only once a cell is loaded, one tick after start at the soonest. Before that,
		// the fuel has not left slot 0.
		loadSaved(helper, "CellTicks", ticks);
	}

	/** Write one number into the saved tag and load the Reactor from it. */
	private static void loadSaved(GameTestHelper helper, String key, int value) {
		var registries = helper.getLevel().registryAccess();
		// Saving first and changing one key means every other field loads back as it was. Problems
		// while loading are dropped silently by DISCARDING.
		CompoundTag saved = reactor(helper).saveWithoutMetadata(registries);
		saved.putInt(key, value);
		reactor(helper).loadWithComponents(
				TagValueInput.create(ProblemReporter.DISCARDING, registries, saved));
	}

	/** A water port west of the anchor, and the steam port above the block east of it. */
	private static final BlockPos WEST_WATER = ANCHOR.west();
	private static final BlockPos STEAM_PORT = ANCHOR.offset(1, 1, 0);
	private static final Direction STEAM_SIDE = Direction.EAST;

	/**
	 * Seven Steam Turbines in a row against the steam port each make their full rate from the
	 * Reactor's steam, measured over twenty ticks once the row has filled.
	 */
	private static void fillsSevenTurbines(GameTestHelper helper) {
		place(helper);
		BlockPos[] turbines = new BlockPos[TURBINES];
		for (int i = 0; i < turbines.length; i++) {
			// Turbine i stands 2 + i blocks east of the anchor at the anchor's level. For example,
			// turbine 0 is at (4, 1, 3), below and one step east of the steam port.
			turbines[i] = STEAM_PORT.relative(STEAM_SIDE, 1 + i).below();
			Network.footprint(helper, WireworksRegistries.STEAM_TURBINE_FOOTPRINT,
					turbines[i], Direction.WEST);
		}
		// One cell burns 4000 ticks, far more than the 66 this test runs.
		reactor(helper).setItem(0, cells(1));

		long[] drawn = new long[turbines.length];
		int[] tick = {0};
		helper.onEachTick(() -> {
			// Refilled every tick, so water never limits the 21 mB a tick the row is fed with.
			fillWater(helper);
			// Twenty ticks, once the row has filled.
			boolean measured = tick[0] >= 45 && tick[0] < 65;
			for (int i = 0; i < turbines.length; i++) {
				// Every turbine is drained on every tick, not only inside the window. That way
				// energy stored before tick 45 is never counted in the window's sum.
				try (Transaction transaction = Transaction.openRoot()) {
					int taken = helper.getBlockEntity(turbines[i], SteamTurbineBlockEntity.class)
							.energy().extract(Integer.MAX_VALUE, transaction);
					transaction.commit();
					if (measured) {
						drawn[i] += taken;
					}
				}
			}
			tick[0]++;
		});

		// This idle must run past tick 64, the last measured tick, or the sums would be short when
		// they are checked.
		helper.startSequence()
				.thenIdle(66)
				.thenExecute(() -> {
					for (int i = 0; i < turbines.length; i++) {
						// 2910 FE x 20 ticks = 58200 FE per turbine.
						if (drawn[i] != TURBINE_FE_PER_TICK * MEASURED) {
							helper.fail("turbine " + i + " made " + drawn[i] + " FE over " + MEASURED
									+ " ticks, not " + MEASURED * TURBINE_FE_PER_TICK,
									turbines[i]);
						}
					}
					// An empty fuel slot shows the cell moved into the burner.
					if (!reactor(helper).getItem(0).isEmpty()) {
						helper.fail("the reactor never loaded its cell", ANCHOR);
					}
				})
				.thenSucceed();
	}

	/**
	 * Running makes 21 mB of superheated steam a tick, spends as much water as it makes, and takes
	 * one tick off the cell each tick.
	 */
	private static void makesItsRate(GameTestHelper helper) {
		place(helper);

		int[] before = new int[2];
		helper.startSequence()
				.thenExecute(() -> start(helper, 1))
				.thenIdle(1)
				.thenExecute(() -> {
					before[0] = reactor(helper).water();
					before[1] = reactor(helper).steam();
					// The cell loads and burns its first tick within the same tick, so 4000 - 1 =
					// 3999 are left.
					if (reactor(helper).cellTicksLeft() != CELL_TICKS - 1) {
						helper.fail("the reactor has " + reactor(helper).cellTicksLeft()
								+ " ticks of its cell left after one, not " + (CELL_TICKS - 1),
								ANCHOR);
					}
				})
				.thenIdle(WINDOW)
				.thenExecute(() -> {
					int made = reactor(helper).steam() - before[1];
					// 5 ticks x 21 mB = 105 mB.
					if (made != WINDOW * MILLIBUCKETS_PER_TICK) {
						helper.fail("the reactor made " + made + " mB of superheated steam over " + WINDOW
								+ " ticks, not " + WINDOW * MILLIBUCKETS_PER_TICK, ANCHOR);
					}
					int spent = before[0] - reactor(helper).water();
					if (spent != made) {
						helper.fail("the reactor spent " + spent + " mB of water making " + made + " mB of steam",
								ANCHOR);
					}
					// 4000 - 1 - 5 = 3994 after the loading tick and the window.
					if (reactor(helper).cellTicksLeft() != CELL_TICKS - 1 - WINDOW) {
						helper.fail("the cell counted " + (CELL_TICKS - 1 - reactor(helper).cellTicksLeft())
								+ " ticks over 6 of running", ANCHOR);
					}
				})
				.thenSucceed();
	}

	/** Without water the Reactor loads no cell and makes no steam. */
	private static void stopsWithoutWater(GameTestHelper helper) {
		place(helper);
		helper.startSequence()
				.thenExecute(() -> reactor(helper).setItem(0, cells(1)))
				.thenIdle(5)
				.thenExecute(() -> {
					if (reactor(helper).getItem(0).getCount() != 1
							|| reactor(helper).cellTicksLeft() != 0) {
						helper.fail("a dry reactor loaded its cell", ANCHOR);
					}
					if (reactor(helper).steam() != 0) {
						helper.fail("a dry reactor made steam", ANCHOR);
					}
				})
				.thenSucceed();
	}

	/**
	 * With no room in the steam tank for a tick's steam the Reactor burns and spends nothing, says so,
	 * and runs again once steam is drawn off.
	 */
	private static void stopsWithoutRoom(GameTestHelper helper) {
		place(helper);

		final int[] held = new int[2];
		helper.startSequence()
				.thenExecute(() -> start(helper, 1))
				.thenIdle(1)
				// Less room left than one tick makes.
				.thenExecute(() -> loadSaved(helper, "Steam", TANK_CAPACITY - 20))
				.thenExecute(() -> {
					// Read after the tag is loaded. The tank then holds 9980 mB, leaving 20 mB of
					// room, which is less than the 21 mB a tick needs, so nothing should change
					// from here.
					held[0] = reactor(helper).cellTicksLeft();
					held[1] = reactor(helper).water();
				})
				.thenIdle(5)
				.thenExecute(() -> {
					if (reactor(helper).cellTicksLeft() != held[0]) {
						helper.fail("a reactor with no room burnt "
								+ (held[0] - reactor(helper).cellTicksLeft()) + " ticks of its cell", ANCHOR);
					}
					if (reactor(helper).water() != held[1]) {
						helper.fail("a reactor with no room spent water", ANCHOR);
					}
					expectStatus(helper, ReactorStatus.STEAM_BACKED_UP);
					// Draw steam off through the steam port, as a pipe would.
					if (extract(fluidAt(helper, STEAM_PORT, STEAM_SIDE),
							superheated(), 100) != 100) {
						helper.fail("a pipe could not draw 100 mB from the full steam tank", ANCHOR);
					}
				})
				.thenIdle(2)
				.thenExecute(() -> {
					// Any tick burnt after resuming lowers the count below held[0], so one tick of
					// running is enough to pass.
					if (reactor(helper).cellTicksLeft() >= held[0]) {
						helper.fail("the reactor did not resume once its steam was drawn", ANCHOR);
					}
				})
				.thenSucceed();
	}

	/** A burnt-out cell leaves one depleted fuel cell, and the next cell is loaded. */
	private static void leavesDepletedCell(GameTestHelper helper) {
		place(helper);

		helper.startSequence()
				.thenExecute(() -> start(helper, 2))
				.thenIdle(1)
				.thenExecute(() -> setCellTicksLeft(helper, 2))
				.thenIdle(5)
				.thenExecute(() -> {
					ItemStack depleted = reactor(helper).getItem(1);
					if (!depleted.is(WireworksRegistries.DEPLETED_FUEL_CELL.get()) || depleted.getCount() != 1) {
						helper.fail("the burnt cell left " + depleted + ", not one depleted fuel cell", ANCHOR);
					}
					if (!reactor(helper).getItem(0).isEmpty()) {
						helper.fail("the reactor did not load its second cell", ANCHOR);
					}
					// The second cell has burnt a few ticks, and fewer than the window.
					int left = reactor(helper).cellTicksLeft();
					// This accepts 3996 to 3999 ticks left, meaning the second cell burnt 1 to 4
					// ticks.
					if (left <= CELL_TICKS - WINDOW || left >= CELL_TICKS) {
						helper.fail("the second cell has " + left + " ticks left", ANCHOR);
					}
				})
				.thenSucceed();
	}

	/**
	 * Other fission fuel leaves its crafting remainder when it burns out, a lava bucket its bucket,
	 * and where there is none, like a blaze rod, nothing.
	 */
	private static void otherFuelLeavesItsRemainder(GameTestHelper helper) {
		place(helper);

		helper.startSequence()
				.thenExecute(() -> {
					// The lava bucket burns as fission fuel and leaves its empty bucket in slot 1.
					reactor(helper).setItem(0, new ItemStack(Items.LAVA_BUCKET));
					fillWater(helper);
				})
				.thenIdle(1)
				.thenExecute(() -> setCellTicksLeft(helper, 2))
				.thenIdle(5)
				.thenExecute(() -> {
					ItemStack left = reactor(helper).getItem(1);
					helper.assertTrue(left.is(Items.BUCKET) && left.getCount() == 1,
							"a burnt lava bucket left " + left + ", not its bucket");
					// The lava bucket's bucket is left in slot 1, so the next check can tell
					// whether the blaze rod added anything.
					reactor(helper).setItem(0, new ItemStack(Items.BLAZE_ROD));
				})
				.thenIdle(1)
				.thenExecute(() -> {
					helper.assertTrue(reactor(helper).getItem(0).isEmpty(), "the reactor did not load the blaze rod");
					setCellTicksLeft(helper, 2);
				})
				.thenIdle(5)
				.thenExecute(() -> {
					// Only the lava bucket's bucket is still there.
					ItemStack left = reactor(helper).getItem(1);
					helper.assertTrue(left.is(Items.BUCKET) && left.getCount() == 1,
							"a burnt blaze rod left something: " + left);
					// With nothing else in the fuel slot, the count stays at 0 once the rod is
					// spent.
					helper.assertValueEqual(reactor(helper).cellTicksLeft(), 0, "ticks left once the blaze rod burnt out");
				})
				.thenSucceed();
	}

	/**
	 * A full depleted slot stops the Reactor, which says so, and it runs again once a depleted cell
	 * is taken out.
	 */
	private static void fullDepletedSlotStops(GameTestHelper helper) {
		place(helper);

		final int[] held = new int[1];
		helper.startSequence()
				.thenExecute(() -> start(helper, 1))
				.thenIdle(1)
				.thenExecute(() -> {
					// A stack of 64 is what this test takes as a full depleted slot.
					reactor(helper).setItem(1, new ItemStack(WireworksRegistries.DEPLETED_FUEL_CELL.get(), 64));
					held[0] = reactor(helper).cellTicksLeft();
				})
				.thenIdle(5)
				.thenExecute(() -> {
					if (reactor(helper).cellTicksLeft() != held[0]) {
						helper.fail("a reactor with a full depleted slot kept burning", ANCHOR);
					}
					expectStatus(helper, ReactorStatus.DEPLETED_FULL);
					// Take one depleted cell out, as a pipe would.
					ResourceHandler<ItemResource> face = helper.getLevel().getCapability(Capabilities.Item.BLOCK,
							helper.absolutePos(STEAM_PORT), Direction.UP);
					try (Transaction transaction = Transaction.openRoot()) {
						int taken = face.extract(ItemResource.of(WireworksRegistries.DEPLETED_FUEL_CELL.get()), 1,
								transaction);
						transaction.commit();
						if (taken != 1) {
							helper.fail("a pipe took " + taken + " depleted cells, not one", ANCHOR);
						}
					}
				})
				.thenIdle(2)
				.thenExecute(() -> {
					if (reactor(helper).cellTicksLeft() >= held[0]) {
						helper.fail("the reactor did not resume once its depleted slot had room", ANCHOR);
					}
				})
				.thenSucceed();
	}

	/**
	 * Every block of the Reactor, on every side, puts fuel into the fuel slot and takes depleted
	 * cells out of the depleted slot, and does nothing else.
	 */
	private static void slotsFromEveryBlock(GameTestHelper helper) {
		place(helper);
		reactor(helper).setItem(0, cells(1));
		reactor(helper).setItem(1, new ItemStack(WireworksRegistries.DEPLETED_FUEL_CELL.get(), 1));
		ItemResource cell = ItemResource.of(WireworksRegistries.FUEL_CELL.get());
		ItemResource depleted = ItemResource.of(WireworksRegistries.DEPLETED_FUEL_CELL.get());
		ItemResource glowstone = ItemResource.of(Items.GLOWSTONE_DUST);
		for (BlockPos pos : WireworksRegistries.REACTOR_FOOTPRINT.positions(helper.absolutePos(ANCHOR), FACING)) {
			for (Direction side : new Direction[] { null, Direction.UP, Direction.DOWN,
					Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST }) {
				ResourceHandler<ItemResource> face = helper.getLevel().getCapability(Capabilities.Item.BLOCK,
						pos, side);
				String where = "the block at " + helper.relativePos(pos) + " on side " + side;
				if (face == null) {
					helper.fail(where + " has no item face", helper.relativePos(pos));
					return;
				}
				// The transactions are never committed, so the slots stay as seeded.
				try (Transaction transaction = Transaction.openRoot()) {
					helper.assertTrue(face.insert(cell, 1, transaction) == 1,
							where + " did not take a fuel cell");
				}
				try (Transaction transaction = Transaction.openRoot()) {
					helper.assertTrue(face.extract(depleted, 1, transaction) == 1,
							where + " did not give a depleted cell");
				}
				// What must be refused.
				try (Transaction transaction = Transaction.openRoot()) {
					helper.assertTrue(face.insert(depleted, 1, transaction) == 0,
							where + " took a depleted cell");
					// Slot-indexed calls aim straight at a slot: 1 is the depleted slot, 0 the
					// fuel slot.
					helper.assertTrue(face.insert(1, depleted, 1, transaction) == 0,
							where + " took a depleted cell into the depleted slot");
					helper.assertTrue(face.insert(glowstone, 1, transaction) == 0,
							where + " took an item that is not fission fuel");
					helper.assertTrue(face.extract(cell, 1, transaction) == 0,
							where + " gave back a fuel cell");
					helper.assertTrue(face.extract(0, cell, 1, transaction) == 0,
							where + " gave back a fuel cell from its slot");
				}
			}
		}
		helper.succeed();
	}

	/**
	 * A hopper above the Reactor feeds it fuel, and hoppers below it take the depleted cells but
	 * never a fuel cell.
	 */
	private static void hoppers(GameTestHelper helper) {
		BlockPos raised = ANCHOR.above();
		Network.footprint(helper, WireworksRegistries.REACTOR_FOOTPRINT, raised, FACING);
		// One hopper on top of the raised Reactor, and two under it.
		BlockPos above = raised.above(3);
		BlockPos underAnchor = ANCHOR;
		BlockPos underCorner = ANCHOR.offset(1, 0, 1);
		for (BlockPos hopper : List.of(above, underAnchor, underCorner)) {
			helper.setBlock(hopper, Blocks.HOPPER.defaultBlockState());
		}
		helper.getBlockEntity(above, HopperBlockEntity.class).setItem(0, cells(1));

		// Taken once and reused across ticks, so the block entity at the raised anchor must stay
		// in place for the whole test.
		ReactorBlockEntity reactor = helper.getBlockEntity(raised, ReactorBlockEntity.class);
		reactor.setItem(0, cells(4));
		reactor.setItem(1, new ItemStack(WireworksRegistries.DEPLETED_FUEL_CELL.get(), 2));

		helper.startSequence()
				.thenWaitUntil(() -> {
					helper.assertTrue(reactor.getItem(1).isEmpty(),
							"the hoppers have not taken both depleted cells yet");
					// 4 seeded cells plus the hopper's 1 make 5. With no water the Reactor loads
					// none, so the count stays at 5.
					helper.assertValueEqual(reactor.getItem(0).getCount(), 5, "fuel cells in the reactor");
				})
				// And the hoppers below keep leaving the fuel alone.
				.thenIdle(20)
				.thenExecute(() -> {
					helper.assertValueEqual(reactor.getItem(0).getCount(), 5,
							"fuel cells in the reactor after the hoppers ran on");
					for (BlockPos under : List.of(underAnchor, underCorner)) {
						HopperBlockEntity hopper = helper.getBlockEntity(under, HopperBlockEntity.class);
						for (int i = 0; i < hopper.getContainerSize(); i++) {
							helper.assertFalse(hopper.getItem(i)
									.is(WireworksRegistries.FUEL_CELL.get()),
									"a hopper at " + under + " pulled a fuel cell out");
						}
					}
				})
				.thenSucceed();
	}

	/**
	 * A hopper above feeds the Reactor a water bucket, the tank takes its water, and the hopper under
	 * the anchor takes the empty bucket.
	 */
	private static void hoppersRouteBuckets(GameTestHelper helper) {
		BlockPos raised = ANCHOR.above();
		Network.footprint(helper, WireworksRegistries.REACTOR_FOOTPRINT, raised, FACING);
		BlockPos above = raised.above(3);
		BlockPos underAnchor = ANCHOR;
		helper.setBlock(above, Blocks.HOPPER.defaultBlockState());
		helper.setBlock(underAnchor, Blocks.HOPPER.defaultBlockState());
		helper.getBlockEntity(above, HopperBlockEntity.class).setItem(0, new ItemStack(Items.WATER_BUCKET));

		ReactorBlockEntity reactor = helper.getBlockEntity(raised, ReactorBlockEntity.class);
		helper.startSequence()
				.thenWaitUntil(() -> {
					// One water bucket is 1000 mB.
					helper.assertValueEqual(reactor.water(), 1000,
							"water in the tank");
					helper.assertTrue(helper.getBlockEntity(underAnchor, HopperBlockEntity.class)
							.getItem(0).is(Items.BUCKET),
							"the hopper under the anchor has not pulled the empty bucket yet");
				})
				.thenExecute(() -> {
					helper.assertTrue(reactor.getItem(2).isEmpty(), "the water slot still holds a bucket");
					helper.assertTrue(reactor.getItem(3).isEmpty(), "the bucket output still holds a bucket");
				})
				.thenSucceed();
	}

	/**
	 * Fuel goes only into the fuel slot, a water bucket only into the water slot, and nothing else
	 * into any slot.
	 */
	private static void slotsTakeWhatTheyAreFor(GameTestHelper helper) {
		place(helper);
		// Each item and the one slot that takes it, -1 for none.
		Object[][] cases = { { WireworksRegistries.FUEL_CELL.get(), 0 }, { Items.WATER_BUCKET, 2 },
				{ Items.BUCKET, -1 }, { WireworksRegistries.DEPLETED_FUEL_CELL.get(), -1 },
				{ Items.GLOWSTONE_DUST, -1 } };
		for (Object[] each : cases) {
			ItemStack stack = new ItemStack((Item) each[0]);
			for (int slot = 0; slot < 4; slot++) {
				boolean expected = slot == (Integer) each[1];
				helper.assertValueEqual(reactor(helper).canPlaceItem(slot, stack), expected,
						"slot " + slot + " taking " + stack);
			}
		}
		helper.succeed();
	}

	private static ReactorMenu menu(GameTestHelper helper, ListeningPlayer player) {
		// The container id is never checked, because the menu is built here and never opened on a
		// screen.
		return new ReactorMenu(0, player.getInventory(), reactor(helper), reactor(helper).data());
	}

	/**
	 * Shift-clicking from the hotbar sends fuel to the fuel slot and a water bucket to the water slot,
	 * and nothing to the depleted slot or the bucket output.
	 */
	private static void shiftClick(GameTestHelper helper) {
		place(helper);
		// One bucket is already in the output, so a wrongly routed bucket would merge into it. A
		// count still at 1 shows none of the 15 buckets went there.
		reactor(helper).setItem(3, new ItemStack(Items.BUCKET));
		ListeningPlayer player = new ListeningPlayer(helper, ANCHOR.above(3));
		player.getInventory().setItem(0, cells(3));
		player.getInventory().setItem(1, new ItemStack(Items.WATER_BUCKET));
		player.getInventory().setItem(2, new ItemStack(Items.BUCKET, 15));
		ReactorMenu menu = menu(helper, player);
		// The hotbar follows the Reactor's four slots and the main inventory's 27.
		int hotbarFirst = 31;
		for (int i = 0; i < 3; i++) {
			menu.quickMoveStack(player, hotbarFirst + i);
		}
		helper.assertValueEqual(reactor(helper).getItem(0).getCount(), 3, "fuel cells in the fuel slot");
		helper.assertTrue(reactor(helper).getItem(2).is(Items.WATER_BUCKET),
				"the water bucket is not in the water slot");
		// Still the single seeded bucket: the 15 from the hotbar did not go to this slot.
		helper.assertValueEqual(reactor(helper).getItem(3).getCount(), 1, "buckets in the bucket output");
		helper.assertTrue(reactor(helper).getItem(1).isEmpty(), "something reached the depleted slot");
		helper.succeed();
	}

	/** The menu's ghost items show what each slot takes, and the output slots show none. */
	private static void ghosts(GameTestHelper helper) {
		place(helper);
		ReactorMenu menu = menu(helper, new ListeningPlayer(helper, ANCHOR.above(3)));
		// Menu slots 0 to 3 are the Reactor's slots in the same order, since they come before the
		// player's inventory.
		List<ItemStack> fuel = Ghosts.accepted(menu.slots.get(0));
		helper.assertTrue(fuel.stream().anyMatch(stack -> stack.is(WireworksRegistries.FUEL_CELL.get())),
				"the fuel slot's ghosts lack the fuel cell");
		helper.assertFalse(fuel.stream().anyMatch(stack -> stack.is(Items.WATER_BUCKET)),
				"the fuel slot's ghosts show a water bucket");
		List<ItemStack> water = Ghosts.accepted(menu.slots.get(2));
		helper.assertTrue(water.stream().anyMatch(stack -> stack.is(Items.WATER_BUCKET)),
				"the water slot's ghosts lack the water bucket");
		helper.assertTrue(Ghosts.accepted(menu.slots.get(1)).isEmpty(), "the depleted slot takes something");
		helper.assertTrue(Ghosts.accepted(menu.slots.get(3)).isEmpty(), "the bucket output takes something");
		helper.succeed();
	}

	/**
	 * The item face puts a water bucket into the water slot, refuses an empty bucket, and gives the
	 * empty bucket from the bucket output but never the water bucket back.
	 */
	private static void itemFaceRoutesBuckets(GameTestHelper helper) {
		place(helper);
		reactor(helper).setItem(3, new ItemStack(Items.BUCKET));

		ResourceHandler<ItemResource> face = helper.getLevel().getCapability(Capabilities.Item.BLOCK,
				helper.absolutePos(STEAM_PORT), null);
		ItemResource waterBucket = ItemResource.of(new ItemStack(Items.WATER_BUCKET));
		ItemResource bucket = ItemResource.of(new ItemStack(Items.BUCKET));

		// One transaction for all four steps, so each step sees the ones before it. Refusing the
		// water bucket right after it went in shows a freshly inserted one is not handed back. The
		// commit keeps it in slot 2.
		try (Transaction transaction = Transaction.openRoot()) {
			helper.assertValueEqual(face.insert(waterBucket, 1, transaction), 1, "water buckets put in");
			helper.assertValueEqual(face.insert(bucket, 1, transaction), 0, "empty buckets put in");
			helper.assertValueEqual(face.extract(bucket, 1, transaction), 1, "empty buckets drawn slot-less");
			helper.assertValueEqual(face.extract(waterBucket, 1, transaction), 0, "water buckets drawn back out");
			transaction.commit();
		}
		helper.assertTrue(reactor(helper).getItem(2).is(Items.WATER_BUCKET), "the water bucket is not in the water slot");
		helper.succeed();
	}

	/** A water bucket in the water slot is emptied into the tank and the bucket goes to the bucket output. */
	private static void emptiesAWaterBucket(GameTestHelper helper) {
		place(helper);
		reactor(helper).setItem(2, new ItemStack(Items.WATER_BUCKET));

		helper.startSequence()
				.thenWaitUntil(() -> helper.assertValueEqual(reactor(helper).water(),
						1000, "water in the tank"))
				.thenExecute(() -> {
					helper.assertTrue(reactor(helper).getItem(2).isEmpty(), "the water slot still holds a bucket");
					helper.assertTrue(reactor(helper).getItem(3).is(Items.BUCKET),
							"the empty bucket is not in the bucket output");
					helper.assertTrue(reactor(helper).getItem(1).isEmpty(), "a bucket reached the depleted slot");
				})
				.thenSucceed();
	}

	/** A water bucket stays in its slot while the bucket output has no room, and the Reactor says so. */
	private static void holdsAWaterBucket(GameTestHelper helper) {
		place(helper);
		reactor(helper).setItem(2, new ItemStack(Items.WATER_BUCKET));
		// Something that is not a bucket blocks the bucket output.
		reactor(helper).setItem(3, new ItemStack(Items.STONE));
		helper.startSequence()
				.thenIdle(5)
				.thenExecute(() -> {
					helper.assertValueEqual(reactor(helper).water(), 0, "water in the tank");
					helper.assertTrue(reactor(helper).getItem(2).is(Items.WATER_BUCKET), "the water bucket left its slot");
					expectStatus(helper, ReactorStatus.BUCKETS_FULL);
				})
				.thenSucceed();
	}

	/** The status names what is missing: first water, then fuel, and once both are there it runs. */
	private static void saysWhy(GameTestHelper helper) {
		place(helper);
		helper.startSequence()
				.thenIdle(1)
				.thenExecute(() -> {
					// With neither water nor fuel, the status names water first.
					expectStatus(helper, ReactorStatus.NO_WATER);
					fillWater(helper);
				})
				.thenIdle(1)
				.thenExecute(() -> {
					expectStatus(helper, ReactorStatus.NO_FUEL);
					reactor(helper).setItem(0, cells(1));
				})
				.thenIdle(1)
				.thenExecute(() -> expectStatus(helper, ReactorStatus.RUNNING))
				.thenSucceed();
	}

	/** Both the Reactor's status and the status it sends to the menu are the one expected. */
	private static void expectStatus(GameTestHelper helper, ReactorStatus status) {
		helper.assertValueEqual(reactor(helper).status(), status, "the Reactor's status");
		// Data slot 5 carries the status to the menu.
		helper.assertValueEqual(reactor(helper).data().get(5), status.ordinal(),
				"the status sent to the menu");
	}

	/**
	 * For each horizontal facing, only the port blocks answer the fluid capability, and only on their
	 * outer face or with no side given.
	 */
	private static void portsOpenOutward(GameTestHelper helper) {
		Direction[] sides = { null, Direction.UP, Direction.DOWN, Direction.NORTH,
				Direction.SOUTH, Direction.EAST, Direction.WEST };
		BlockPos anchor = helper.absolutePos(ANCHOR);
		// Each facing is placed at the same anchor, so the blocks are cleared after each check.
		// Otherwise the next footprint would land on the one before.
		for (Direction facing : Direction.Plane.HORIZONTAL) {
			List<BlockPos> blocks = Network.footprint(helper, WireworksRegistries.REACTOR_FOOTPRINT,
					ANCHOR, facing);
			for (BlockPos pos : blocks) {
				BlockPos d = pos.subtract(anchor);
				// The water ports are the anchor's horizontal neighbours, the steam port is above the
				// block behind it.
				Direction open = null;
				// The four blocks one step from the anchor on its own level are water ports, and
				// each opens away from the anchor. For example, d = (-1, 0, 0) opens WEST.
				if (d.getY() == 0 && Math.abs(d.getX()) + Math.abs(d.getZ()) == 1) {
					open = Direction.getApproximateNearest(d.getX(), 0, d.getZ());
				} else if (d.equals(BlockPos.ZERO.above().relative(facing.getOpposite()))) {
					open = facing.getOpposite();
				}
				for (Direction side : sides) {
					boolean answers = helper.getLevel().getCapability(Capabilities.Fluid.BLOCK, pos,
							side) != null;
					// A query with no side counts as reaching a port, just as its open face does.
					boolean expected = open != null && (side == null || side == open);
					if (answers != expected) {
						helper.fail("facing " + facing + ", the block " + d
								+ (answers ? " answers" : " does not answer") + " the fluid capability on side "
								+ side, helper.relativePos(pos));
						return;
					}
				}
			}
			for (BlockPos pos : blocks) {
				helper.getLevel().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			}
		}
		helper.succeed();
	}

	/**
	 * The water ports take water only and share one tank, and the steam port takes nothing.
	 */
	private static void portsTakeAndGive(GameTestHelper helper) {
		place(helper);
		ResourceHandler<FluidResource> west = fluidAt(helper, WEST_WATER, Direction.WEST);
		// For FACING WEST, the anchor's east neighbour is the other water port, opening EAST.
		ResourceHandler<FluidResource> east = fluidAt(helper, ANCHOR.east(), Direction.EAST);
		ResourceHandler<FluidResource> top = fluidAt(helper, STEAM_PORT, STEAM_SIDE);

		helper.assertValueEqual(west.getCapacityAsInt(0, water()), TANK_CAPACITY, "the water tank's capacity");
		helper.assertValueEqual(top.getCapacityAsInt(0, superheated()), TANK_CAPACITY, "the steam tank's capacity");

		helper.assertValueEqual(insert(west, steam(), 100), 0, "steam taken by a water port");
		helper.assertValueEqual(insert(west, superheated(), 100), 0, "superheated steam taken by a water port");

		// Both water ports are one tank.
		helper.assertValueEqual(insert(west, water(), 100), 100, "water taken by a water port");
		helper.assertValueEqual(east.getAmountAsInt(0), 100, "water put in the west port, seen from the east one");

		// The steam port refuses even superheated steam, its own fluid. It only gives.
		helper.assertValueEqual(insert(top, superheated(), 100), 0, "superheated steam put into the steam port");
		helper.assertValueEqual(insert(top, water(), 100), 0, "water put into the steam port");
		helper.assertValueEqual(top.getAmountAsInt(0), 0, "steam in the steam port before any was made");
		helper.succeed();
	}
}
