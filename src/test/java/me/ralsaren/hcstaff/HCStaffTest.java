package me.ralsaren.hcstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import me.ralsaren.hcstaff.commands.inspect;
import me.ralsaren.hcstaff.commands.mod;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// HCStaff as the stand-in server in stubs/ loads it from plugin.yml.
public class HCStaffTest {
	/**
	 * Expected texts shared by the refusal tests; the same no-permission text is expected from
	 * /inspect and from /h.
	 */
	static final String NOT_A_PLAYER = "\u00a7cYou must be a player to execute this command.";
	static final String NO_PERMISSION = "\u00a7cYou don't have permissions to into in Hardcore Mode.";
	static final String USAGE = "Inspect a player's inventory.";

	/**
	 * A fresh root per test, so an HCStaff/config.yml written or edited in one test never reaches
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;

	/**
	 * Only builds the server; each test calls load itself and so chooses whether players join
	 * before or after enabling.
	 */
	@Before
	public void start() {
		server = new Server(folder.getRoot());
	}

	/**
	 * Throws IndexOutOfBoundsException when the player has had no message.
	 */
	static String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	static String name(ItemStack item) {
		return item.getItemMeta().getDisplayName();
	}

	@Test
	public void enableCopiesConfigWiresCommandsAndPutsOnlineStaffInStaffMode() throws Exception {
		// Staff is online before load, so the CREATIVE checked below must come from enabling, not
		// from a join.
		Player staff = server.join("Staff", "hcstaff.mod");
		server.load();
		// Exactly these two lines, in this order, are the only console output of enabling.
		assertEquals(Arrays.asList("HCStaff is now Enabled", "Using version 1.0."), server.getConsoleSender().messages);
		assertTrue(new File(folder.getRoot(), "HCStaff/config.yml").isFile());
		// Names starting with i must map to the inspect executor, and staff and h to mod, checked
		// by the executor's class.
		for (String command : new String[] {"staff", "h", "inspect", "ins"}) {
			assertEquals(command.startsWith("i") ? inspect.class : mod.class, server.getPluginCommand(command).getExecutor().getClass());
		}
		assertEquals(GameMode.CREATIVE, staff.getGameMode());
	}

	@Test
	public void reloadTakesStaffOutAndBackWithTheEditedConfig() throws Exception {
		Player staff = server.join("Staff", "hcstaff.mod");
		staff.getInventory().setItem(3, new ItemStack(Material.DIRT, 5));
		server.load();
		// With the permission gone at disable, the message and the returned dirt show that leaving
		// staff mode on disable does not hinge on it.
		staff.permissions.remove("hcstaff.mod");
		server.disable();
		staff.permissions.add("hcstaff.mod");
		assertEquals("\u00a77The server reloaded: you left staff mode.", last(staff));
		assertEquals(5, staff.getInventory().getItem(3).getAmount());
		// One key only; its '&e' must come out as the section-sign colour code in the message
		// checked next.
		Files.write(new File(folder.getRoot(), "HCStaff/config.yml").toPath(), "Enabled mode: '&eBack on duty'\n".getBytes("UTF-8"));
		server.load();
		assertEquals("\u00a7eBack on duty", last(staff));
		assertNull(staff.getInventory().getItem(3));
	}

	@Test
	public void inspectShowsTheTargetLiveUntilTheViewIsClosed() throws Exception {
		server.load();
		Player staff = server.join("Staff", "abstract.inspect");
		Player alex = server.join("Alex", "abstract.inspect");
		server.handle("item Alex 0 DIAMOND_SWORD");
		server.handle("item Alex 39 DIAMOND_HELMET");
		server.handle("stats Alex 15 12 3 7");
		server.handle("effect Alex SPEED 90 1");
		server.dispatchCommand(staff, "/inspect Alex");
		Inventory view = staff.getOpenInventory().getTopInventory();
		// The title is checked at once, but the contents only after a tick, since the view is
		// filled on server ticks.
		assertEquals("\u00a78Inspecting Alex", view.getTitle());
		server.tick(1);
		assertEquals(Material.DIAMOND_SWORD, view.getItem(0).getType());
		assertEquals(Material.DIAMOND_HELMET, view.getItem(36).getType());
		assertEquals(Material.DIAMOND_SWORD, view.getItem(40).getType());
		// Stats 15, 12, 3 and 7 come out as item amounts in view slots 45, 46, 47 and 51.
		for (int[] slot : new int[][] {{45, 15}, {46, 12}, {47, 3}, {51, 7}}) assertEquals(slot[1], view.getItem(slot[0]).getAmount());
		// Amplifier 1 shows as level 2, and 90 as 01:30.
		assertEquals(Arrays.asList("\u00a77SPEED 2 > 01:30"), view.getItem(50).getItemMeta().getLore());
		assertEquals("\u00a7l\u00a7cNot riding a horse", name(view.getItem(53)));
		server.handle("ride Alex BROWN Bella");
		server.tick(5);
		assertEquals("\u00a77Color: \u00a7aBrown", view.getItem(53).getItemMeta().getLore().get(3));
		// After closing, updates stop: Alex's emptied slot 0 still shows the sword ten ticks
		// later.
		staff.closeInventory();
		alex.getInventory().setItem(0, null);
		server.tick(10);
		assertEquals(Material.DIAMOND_SWORD, view.getItem(0).getType());
	}

	@Test
	public void inspectRefusesWrongUse() throws Exception {
		server.load();
		Player staff = server.join("Staff", "abstract.inspect");
		Player alex = server.join("Alex");
		// No argument and two arguments each give both usage lines; an unknown name gives the
		// not-online text.
		server.dispatchCommand(staff, "/ins");
		server.dispatchCommand(staff, "/ins Alex Staff");
		server.dispatchCommand(staff, "/ins Nobody");
		assertEquals(Arrays.asList(USAGE, "/inspect <player>", USAGE, "/inspect <player>", "\u00a7cThat player is not online."), staff.messages);
		server.dispatchCommand(server.getConsoleSender(), "/ins Alex");
		// Index 2 because the two enable lines already sit at 0 and 1.
		assertEquals(NOT_A_PLAYER, server.getConsoleSender().messages.get(2));
		server.dispatchCommand(alex, "/inspect Staff");
		assertEquals(Arrays.asList(NO_PERMISSION), alex.messages);
	}

	@Test
	public void staffAndHToggleStaffMode() throws Exception {
		server.load();
		Player staff = server.join("Staff", "hcstaff.mod");
		// Staff joined after load and is already in staff mode, so this first /staff takes it out
		// and the items arrive outside the mode.
		server.dispatchCommand(staff, "/staff");
		server.handle("item Staff 4 DIRT 5");
		server.handle("item Staff 36 DIAMOND_BOOTS");
		// Re-entering empties slot 4 and the boots, and hands out the compass in slot 0 and the
		// watch in slot 8.
		server.dispatchCommand(staff, "/staff");
		assertEquals("\u00a7aYou are now in staff mode.", last(staff));
		assertEquals(GameMode.CREATIVE, staff.getGameMode());
		assertNull(staff.getInventory().getItem(4));
		assertNull(staff.getInventory().getBoots());
		assertEquals("\u00a7bCompass", name(staff.getInventory().getItem(0)));
		assertEquals(Material.WATCH, staff.getInventory().getItem(8).getType());
		server.dispatchCommand(staff, "/h");
		assertEquals("\u00a7cYou are no longer in staff mode.", last(staff));
		assertEquals(GameMode.SURVIVAL, staff.getGameMode());
		assertEquals(5, staff.getInventory().getItem(4).getAmount());
		assertEquals(Material.DIAMOND_BOOTS, staff.getInventory().getBoots().getType());
	}

	@Test
	public void staffRefusesTheConsoleAndPlayersWithoutPermission() throws Exception {
		server.load();
		Player alex = server.join("Alex");
		server.dispatchCommand(server.getConsoleSender(), "/staff");
		assertEquals(NOT_A_PLAYER, server.getConsoleSender().messages.get(2));
		server.dispatchCommand(alex, "/h");
		assertEquals(Arrays.asList(NO_PERMISSION), alex.messages);
	}

	@Test
	public void staffModeHidesStaffFromOthers() throws Exception {
		server.load();
		Player alex = server.join("Alex");
		Player staff = server.join("Staff", "hcstaff.mod");
		// The first /staff takes the joined staff out of the mode and shows it; the second hides
		// it again.
		server.dispatchCommand(staff, "/staff");
		assertTrue(alex.canSee(staff));
		server.dispatchCommand(staff, "/staff");
		assertFalse(alex.canSee(staff));
	}

	@Test
	public void joiningStaffVanishAndStayHiddenFromLaterPlayers() throws Exception {
		server.load();
		Player alex = server.join("Alex");
		Player staff = server.join("Staff", "hcstaff.mod");
		assertEquals(GameMode.CREATIVE, staff.getGameMode());
		assertFalse(alex.canSee(staff));
		assertFalse(server.join("Bob").canSee(staff));
	}

	@Test
	public void quittingInStaffModeGivesTheInventoryBack() throws Exception {
		Player staff = server.join("Staff", "hcstaff.mod", "hcstaff.creative");
		staff.getInventory().setItem(2, new ItemStack(Material.BREAD, 3));
		server.load();
		server.quit("Staff");
		assertEquals(Material.BREAD, staff.getInventory().getItem(2).getType());
		// With hcstaff.creative the mode stays CREATIVE after the quit, where /h elsewhere goes
		// back to SURVIVAL.
		assertEquals(GameMode.CREATIVE, staff.getGameMode());
	}

	@Test
	public void theDyeTogglesVanishAndItsItem() throws Exception {
		server.load();
		Player alex = server.join("Alex");
		Player staff = server.join("Staff", "hcstaff.mod");
		// Staff starts hidden from joining, so the first use of slot 7 shows it and the second
		// hides it.
		server.handle("hold Staff 7");
		server.handle("use Staff");
		assertTrue(alex.canSee(staff));
		assertEquals("\u00a7bVanish", name(staff.getInventory().getItem(7)));
		server.handle("use Staff");
		assertFalse(alex.canSee(staff));
		assertEquals("\u00a7bBecome visible", name(staff.getInventory().getItem(7)));
		assertEquals(10, staff.getInventory().getItem(7).getDurability());
	}

	@Test
	public void theWatchGoesToAnotherPlayerWhenThereIsOne() throws Exception {
		server.load();
		Player staff = server.join("Staff", "hcstaff.mod");
		// Location has no equals in the stubs, so these checks compare references; they hold
		// because teleport stores the target's own Location.
		Object start = staff.getLocation();
		server.handle("hold Staff 8");
		server.handle("use Staff");
		assertEquals(start, staff.getLocation());
		Player alex = server.join("Alex");
		server.handle("use Staff");
		assertEquals(alex.getLocation(), staff.getLocation());
	}

	@Test
	public void theBookOnAPlayerOpensTheInspectView() throws Exception {
		server.load();
		// The book path here uses hcmode.inspect, not the abstract.inspect node granted for
		// /inspect.
		Player staff = server.join("Staff", "hcstaff.mod", "hcmode.inspect");
		server.join("Alex");
		server.handle("item Alex 5 BREAD 2");
		server.handle("hold Staff 1");
		server.handle("use Staff Alex");
		Inventory view = staff.getOpenInventory().getTopInventory();
		assertEquals("\u00a78Inspecting Alex", view.getTitle());
		server.tick(1);
		assertEquals(2, view.getItem(5).getAmount());
	}
}
