/*
 * Shows tip pop-ups by numeric id and remembers which ids have been shown. showTip picks the id in
 * a switch, which builds the text from string resources on the activity that ResourceManager
 * holds. It wraps the text, usually with an icon texture, in a Toast and passes it to
 * SceneManager.showLayer. Unless told not to, it then adds the id to the shared
 * GameManager.shownTipsList and saves it through a DbAdapter. Callers reach it through one eagerly
 * created instance, and the message text and adapter are static fields shared by all calls.
 */
package de.lanvaren.truckerlee.managers;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.database.DbAdapter;
import de.lanvaren.truckerlee.helper.Toast;

/**
 * Provides functions to show Tip windows
 */
public class TipManager {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static final TipManager INSTANCE = new TipManager();
    /**
     * Holds the text of the most recently built tip; each case overwrites it and nothing clears it
     * afterwards.
     */
    private static String message;
    /**
     * Assigned on the first save and never reset to null, so it keeps pointing at the latest
     * adapter created by any call.
     */
    private static DbAdapter dbHelper;

    /**
     * Gets the instance of {@link TipManager}.
     *
     * @return [TipManager instance]
     */
    public static TipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a tip from the list if not shown before
     * @param t [tip id]
     */
    public void showTip(int t) {
        // Delegates with enable true, so the id is recorded and later calls with the same id do
        // nothing.
        showTip(t, true);
    }

    /**
     * Shows a tip from the list
     *
     * @param t      [tip id]
     * @param enable [true = save tip in shown tips list and don't show it again or false = don't save tip in shown tips list and always show it]
     */
    public void showTip(int t, boolean enable) {
        // Every Exception thrown by resource lookup, scene display or the database is caught below
        // and dropped, so callers get no exception; a throw before the list update leaves the id
        // unrecorded.
        try {
            // With enable true the tip runs only when its id is not yet in the shared list; with
            // enable false the check is skipped. Example: after showTip(3), another showTip(3)
            // does nothing, while showTip(3, false) shows tip 3 again without recording it.
            if(!GameManager.shownTipsList.contains(t) || !enable) {
                Toast toast = null;
                // An id with no case here, such as 0 or 50, matches nothing and shows nothing, yet
                // with enable true it is still added to the list and saved below.
                switch (t) {
                    // Most cases follow one pattern: fetch a localized string through the
                    // activity, build a Toast with an icon texture, and call showLayer with the
                    // flags false, true, true.
                    case 1:
                        // ResourceManager's activity must already be set before any tip is shown;
                        // if the lookup throws, the catch below drops it and nothing appears or is
                        // recorded.
                        message = ResourceManager.getInstance().activity.getString(R.string.tip1);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip1);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 2:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip2);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip2);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 3:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip3);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip3);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 4:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip4);
                        // No texture is passed here, as also for tips 11, 16, 24, 27, 29 and 42,
                        // which use the single-argument Toast constructor.
                        toast = new Toast(message);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 5:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip5);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip5);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 6:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip6);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip6);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 7:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip7);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip7);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 8:

                        message = ResourceManager.getInstance().activity.getString(R.string.tip8);
                        toast = new Toast(message, ResourceManager.getInstance().textureTip8);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 9:
                        // Ids 9, 10, 13, 14, 17, 19, 21, 25, 28, 30, 31, 33, 34, 36 to 41, 43, 44,
                        // 46, 47 and 49 all build this same message with the construction sign
                        // texture. They differ only in which id gets recorded, so each can be
                        // shown once on its own.
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 10:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 11:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip11);
                        toast = new Toast(message);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 12:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip12);
                        toast = new Toast(message, ResourceManager.getInstance().textureMaterialDynamitMap);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 13:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 14:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 15:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip15);
                        // Tips 15, 18 and 45 have their own text but reuse the construction sign
                        // texture.
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 16:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip16);
                        toast = new Toast(message);
                        // Tip 16 passes false for the last two showLayer flags, as do tips 23, 24,
                        // 27 and 29; every other case passes true for both.
                        SceneManager.getInstance().showLayer(toast, false, false, false);
                        break;

                    case 17:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 18:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip18);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 19:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 20:
                        // The text is the tip20 string followed by three lines. Each line is a
                        // fixed tonnage literal and a localized material name: 190t diesel, 76t
                        // container and 38t food, in that order.
                        message = ResourceManager.getInstance().activity.getString(R.string.tip20)
                                + " \n 190t " + ResourceManager.getInstance().activity.getString(R.string.material_diesel) + "\n76t " + ResourceManager.getInstance().activity.getString(R.string.material_container) + "\n38t " + ResourceManager.getInstance().activity.getString(R.string.material_food);
                        // Case 20 is the only one that uses the Toast constructor taking a boolean
                        // instead of a texture.
                        toast = new Toast(message, false);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 21:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 22:
                        // Joins the tip22 string and the noads string with a newline and a space,
                        // shown with the no-construction sign texture.
                        message = ResourceManager.getInstance().activity.getString(R.string.tip22) + "\n " + ResourceManager.getInstance().activity.getString(R.string.noads);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapNoConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 23:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip23);
                        // Shown with the diamond texture; like tip 16 it passes false for the last
                        // two showLayer flags.
                        toast = new Toast(message, ResourceManager.getInstance().textureDiamond);
                        SceneManager.getInstance().showLayer(toast, false, false, false);
                        break;

                    case 24:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip24);
                        toast = new Toast(message);
                        SceneManager.getInstance().showLayer(toast, false, false, false);
                        break;

                    case 25:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 26:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip26);
                        toast = new Toast(message, ResourceManager.getInstance().textureMaterialHelium3);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 27:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip27);
                        toast = new Toast(message);
                        SceneManager.getInstance().showLayer(toast, false, false, false);
                        break;

                    case 28:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 29:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip29);
                        toast = new Toast(message);
                        SceneManager.getInstance().showLayer(toast, false, false, false);
                        break;

                    case 30:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 31:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 32:
                        // The only text here that is not taken from string resources, so it is the
                        // same in every language.
                        message = "Speed Limit!";
                        toast = new Toast(message, ResourceManager.getInstance().textureTip32);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 33:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 34:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 35:
                        // The text is only a single space, so this tip's content comes from its
                        // texture; tip 48 does the same.
                        message = " ";
                        toast = new Toast(message, ResourceManager.getInstance().textureTip35);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 36:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 37:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 38:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 39:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 40:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 41:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 42:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip42);
                        toast = new Toast(message);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 43:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 44:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 45:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip45);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 46:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 47:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 48:
                        message = " ";
                        toast = new Toast(message, ResourceManager.getInstance().textureTip48);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 49:
                        message = ResourceManager.getInstance().activity.getString(R.string.new_construction_sites_available);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapConstructionSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    // Tips 51 and 52 have separate texts but share the same sign texture.
                    case 51:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip51);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapCoronaSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;

                    case 52:
                        message = ResourceManager.getInstance().activity.getString(R.string.tip52);
                        toast = new Toast(message, ResourceManager.getInstance().textureMapCoronaSign);
                        SceneManager.getInstance().showLayer(toast, false, true, true);
                        break;
                }

                // Recording happens only after the display call. With enable false nothing is
                // written, so the same tip can be shown any number of times.
                if (enable) {
                    // The in-memory list is updated before any database work. If creating, opening
                    // or saving the adapter throws, the id stays marked as shown for this run but
                    // is not persisted.
                    GameManager.shownTipsList.add(t);

                    /**
                     * Save the shown tip in the database to keep them in list during game sessions
                     */
                    dbHelper = new DbAdapter(ResourceManager.getInstance().activity.getApplication());
                    // open must run before saveTipShown; the adapter is closed in the finally
                    // block, not here.
                    dbHelper.open();
                    dbHelper.saveTipShown(t);
                }
            }
        } catch (Exception ex) {

        } finally {
            // Runs on both the normal and the exception path and closes whatever adapter the
            // static field holds, once any call has assigned one.
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}
