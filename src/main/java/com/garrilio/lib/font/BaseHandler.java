package com.garrilio.lib.font;

import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.HlgeGlobals;
import com.garrilio.lib.util.ExternalHelper;

import java.util.Locale;

/**
 * Handler whose openVotePage opens the configured vote page, formatted with the lower-case device
 * language, when flag 4 is set.
 */
public abstract class BaseHandler extends CommandHandler
{
    @Override
    public void openVotePage() {
        if (HlgeGlobals.hasFlag(4)) {
            ExternalHelper.openUrl(String.format(HlgeConfig.voteUrl, Locale.getDefault().getLanguage().toLowerCase()));
        }
    }
    
    @Override
    public void openMorePage() {
        HlgeActivity.instance.showMore2();
    }
}
