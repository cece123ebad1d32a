/*
 * Dispatches click commands from components. onClick first stores the clicked component and its
 * root in shared static fields, then maps codes 0 to 11 to fixed actions: pushing, opening or
 * closing screens, leaving or exiting, and the more and vote pages. Any other code goes to the
 * subclass's handleCode, which can read those stored fields.
 */
package com.garrilio.lib.font;

import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.HlgeLauncher;
import com.garrilio.lib.ui.ScreenManager;

public abstract class CommandHandler implements ClickListener
{
    protected static Component currentNode;
    protected static Component currentParent;
    
    public abstract Component newNode(final Component parent, final String name);
    
    public void openVotePage() {
    }
    
    public abstract void attach(final Component node);
    
    protected abstract boolean handleCode(final byte code);
    
    @Override
    public final boolean onClick(final Component component, final byte code, final String... args) {
        // Every built-in code counts as handled, even 9, which does nothing; only the default
        // branch can return false.
        int handled = 1;
        CommandHandler.currentNode = component;
        CommandHandler.currentParent = component.root;
        final String s = null;
        // Codes 1 and 3 read one argument and codes 2 and 6 at least two, so shorter args arrays
        // throw.
        switch (code) {
            case 0: {
                System.out.println("code null is executed, good");
                break;
            }
            case 1: {
                ScreenManager.pushScreen(null, args[0]);
                break;
            }
            case 2: {
                ScreenManager.pushScreen(args[0], args[1]);
                break;
            }
            case 3: {
                ScreenManager.closeByName(args[0]);
                break;
            }
            case 4: {
                HlgeGlobals.leaveGame();
                break;
            }
            case 5: {
                System.exit(0);
                break;
            }
            case 6: {
                // A first argument made only of spaces becomes null, and a third argument, if
                // present, gives true when it parses to nonzero. Example: { " ", "menu", "1" }
                // opens with null, "menu", true.
                ScreenManager.openScreen((args[0].replace(" ", "").length() != 0) ? args[0] : s, args[1], (args.length > 2) ? (Integer.parseInt(args[2]) != 0) : false, new Object[0]);
                break;
            }
            case 7: {
                ScreenManager.closeById(CommandHandler.currentParent.objectId);
                break;
            }
            case 8: {
                HlgeLauncher.listener.onExitGame();
                break;
            }
            case 9: {
                break;
            }
            case 10: {
                this.openMorePage();
                break;
            }
            case 11: {
                this.openVotePage();
                break;
            }
            default: {
                handled = (this.handleCode(code) ? 1 : 0);
                break;
            }
        }
        return handled != 0;
    }
    
    public void openMorePage() {
    }
}
