/*
 * ScreenScript subclass that opens the vote and more pages by URL. Each page opens only when its
 * global flag is set, with the current language filled into the configured URL format.
 */
package com.game.scene;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.util.ExternalHelper;
import com.garrilio.lib.util.Language;

public class GameScript extends ScreenScript {


    @Override
    public final void openVotePage() {
        if (HlgeGlobals.hasFlag(4)) {
            ExternalHelper.openUrl(String.format(HlgeConfig.voteUrl, Language.getLanguage()));
        }
    }

    @Override
    public final void openMorePage() {
        if (HlgeGlobals.hasFlag(8)) {
            ExternalHelper.openUrl(String.format(HlgeConfig.moreUrl, Language.getLanguage()));
        }
    }
}
