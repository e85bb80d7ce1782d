/*
 * Adds a craftable bow that fires primed TNT instead of arrows, plus help and info chat commands
 * and a kill reward. On startup the plugin loads permission names from the config, registers
 * itself as a listener and adds the crafting recipe. When a permitted player shoots the bow, the
 * shot handler records the shooter's name and a block position in fields that the death and move
 * handlers later read. These fields are shared by every player, so each new TNT shot overwrites
 * the one before it.
 */
package com.gmail.gustllund;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class tntbow extends JavaPlugin implements Listener
{

   /**
    * This is a permission node name, not an operator check; the config value replaces it in
    * onEnable, and the fallback node "tntbow.shoot" also grants access.
    */
   String shootPermission = "op";
   String helpPermission = "op";
   public String wPro;
   public String wDe;
   public String shooterName;
   public boolean tntShot=false;
   /**
    * Set by the death handler when a recorded shooter gets a kill, and cleared by the move handler
    * once it has sent the message.
    */
   public boolean mess=false;
   /**
    * Block coordinates recorded at the last TNT shot; the death handler compares positions against
    * them.
    */
   public int thereX;
   public int thereY;
   public int thereZ;
   /**
    * Nothing resets these, so they add up across every player death.
    */
   public int dX;
   public int dY;
   public int dZ;

   public void onEnable()
    {
        // Plugin startup logic
        getLogger().info(ChatColor.AQUA + "[Tntbow]" + ChatColor.YELLOW + "is ready to go!");
        getServer().getPluginManager().registerEvents(this, this); //Registers event listener
        
        //Writes the default config values at start
        FileConfiguration config = getConfig();
        config.options().header("Tntbow config section");
        config.addDefault("Shoot Permissions", shootPermission);
        config.addDefault("Help Permissions", helpPermission);
        // Writes any missing keys to the file, so an existing file keeps its edited values and the
        // getString calls below return them.
        config.options().copyDefaults(true);
        saveConfig();
        shootPermission = config.getString("Shoot Permissions");
        helpPermission = config.getString("Help Permissions");

        //Register Shaped Recipe to Craft with "TNT" and the Bow
        ItemStack tntbow1 = new ItemStack(Material.BOW, 1);
        // Infinity level 10 is above the normal maximum, so it needs addUnsafeEnchantment; the
        // shoot handler uses this level to recognise the crafted bow.
        tntbow1.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 10);
        ItemMeta meta = tntbow1.getItemMeta();
        meta.setDisplayName("Tntbow");
        tntbow1.setItemMeta(meta);

        ShapedRecipe recipe = new ShapedRecipe(tntbow1);
        // Eight TNT surround one bow in the centre of the grid.
        recipe.shape("TTT", "TBT", "TTT");
        recipe.setIngredient('T', Material.TNT);
        recipe.setIngredient('B', Material.BOW);
        getServer().addRecipe(recipe);
    }

    @Override
    public void onDisable()
    {
        // Plugin shutdown logic
        getLogger().info(ChatColor.AQUA + "[Tntbow]" + ChatColor.YELLOW + "is saying good-bye!");
        
    }  
    
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e)
    {
        Player player = e.getPlayer();
        String command = e.getMessage();
        
        //Starting HELP section
        if (command.startsWith("/tntbow") && command.endsWith("help") && (!player.hasPermission(helpPermission)) && (!player.hasPermission("tntbow.chat")))
        {
            player.sendMessage(ChatColor.RED + "You don´t have Permission - please contact an admin or owner if you have questions");
            return;                         //Send's Msg to player without permission
        }
        else if (command.startsWith("/tntbow") && command.endsWith("help") && ((player.hasPermission(helpPermission)) || (player.hasPermission("tntbow.chat"))))
        {
            player.sendMessage(ChatColor.DARK_GREEN + "[Tntbow]" + ChatColor.AQUA + "Tntbow help section");
            player.sendMessage(ChatColor.LIGHT_PURPLE + "/tntbow info " + ChatColor.ITALIC + "displays information about this plugin");
            //Send's Msg to Player with permission
        }
        
        // Runs as a separate if, not an else, so a message like "/tntbow info" is checked here
        // even after the help branch has been skipped.
        if (command.startsWith("/tntbow") && command.endsWith("info") && (!player.hasPermission(helpPermission)) && (!player.hasPermission("tntbow.chat")))
        {
            player.sendMessage(ChatColor.RED + "You don´t have Permission - please contact an admin or owner if you have questions");
            return;                         //Send's Msg to player without permission
        }
        else if (command.startsWith("/tntbow") && command.endsWith("info") && ((player.hasPermission(helpPermission)) || (player.hasPermission("tntbow.chat"))))
        {
            player.sendMessage(ChatColor.DARK_GREEN + "[Tntbow]" + ChatColor.AQUA + "Tntbow info section");
            player.sendMessage(ChatColor.LIGHT_PURPLE + "Author: " + ChatColor.DARK_BLUE + "plugindev(Dev_100)");        //Send's Msg to Player with permission
            player.sendMessage(ChatColor.AQUA + "If you have any questions please contact Plugin creator on " + ChatColor.GREEN + "www.plugins.example/tntbow");
        }
    }                                   
    //End of HELP section\\
    

    @EventHandler
    public void bow(EntityShootBowEvent e)
    {
        // Only players can hold the tntbow, so shots from skeletons and other entities are
        // ignored.
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }

        Player p = (Player) e.getEntity();

        // Reads the item in the main hand and accepts only Infinity at exactly level 10, the mark
        // of the crafted bow.
        if (p.getInventory().getItemInHand().getEnchantmentLevel(Enchantment.ARROW_INFINITE) == 10)
        {
            if (!p.hasPermission(shootPermission) && !p.hasPermission("tntbow.shoot"))
            {
                // The event is not cancelled, so the shot goes ahead as usual.
                p.sendMessage("You do not have permission! - If you have questions ask an op!");
            }
            else
            {
                // Spawns the TNT at the arrow's spot and gives it the arrow's velocity, so it
                // follows the same path before the arrow is removed.
                Entity en = p.getWorld().spawnEntity(e.getProjectile().getLocation(), EntityType.PRIMED_TNT);
                en.setVelocity(e.getProjectile().getVelocity());
                e.getProjectile().remove();
                
                Location tntloc = e.getProjectile().getLocation();
                thereX = tntloc.getBlockX();
                thereY = tntloc.getBlockY();
                thereZ = tntloc.getBlockZ();
                shooterName = p.getName();
                tntShot = true;
            }
        }
    }
    @EventHandler
    public void death(PlayerDeathEvent e)
    {

        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        
        Player pl = e.getEntity();
        Location dloc = pl.getLocation();
        World w = dloc.getWorld();
        dX += dloc.getBlockX();
        dY += dloc.getBlockY();
        dZ += dloc.getBlockZ();

        // mess is set only when the killer's name matches the last recorded shooter.
        if (pl.getKiller() != null && pl.getKiller().getName().equals(shooterName) && tntShot)
        {
            mess=true;
        }

        Location tar = new Location(w, thereX, thereY, thereZ); //tar = "target"
        // radius refers to the same object as dloc, so moving it also moves dloc.
        Location radius = dloc; //Used to check the Players surroundings
        // Checks 11 positions from the death block, stepping +1 on x, y and z each time. Example:
        // a death at (5,64,5) with the TNT recorded at (7,66,7) matches when i=2.
        for(int i=0; i<=10;i++)
        {
            if(pl.getKiller() != null && radius.getBlockX() == tar.getBlockX() && radius.getBlockY() == tar.getBlockY() && radius.getBlockZ() == tar.getBlockZ())//If player is in block, where the TNT was.
            {
                Player shooter=pl.getKiller(); 
                shooter.sendMessage(ChatColor.GREEN+"Well done! You killed someone with tntbow very nice - here is your reward!");
                Inventory inv = shooter.getInventory();
                ItemStack iron = new ItemStack(Material.IRON_INGOT, 2);
                // Each match adds two iron ingots, and addItem leaves out any items that do not
                // fit in the inventory.
                inv.addItem(iron);

            }
            radius.setY(radius.getY()+1);
            radius.setX(radius.getX()+1);
            radius.setZ(radius.getZ()+1);
            //Moves one block diagonally each step
        }


    }
    @EventHandler
    public void mes(PlayerMoveEvent e)
    {
        Player pm=e.getPlayer();
        // The message is delayed until the shooter's next move, and clearing mess first makes sure
        // it is sent only once per flagged kill.
        if(mess && (pm.getName().equals(shooterName)))
        {
            mess=false;
            pm.sendMessage(ChatColor.GREEN+"Well done! You killed someone with tntbow very nice - here is your reward!");
        }
    }

}
