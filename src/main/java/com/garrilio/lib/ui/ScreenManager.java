/*
 * Keeps a static stack of LayoutRoot screens. pushScreen reuses an open screen with the same
 * layout name and pops everything above it, or else creates a new screen and pushes it. popTo
 * disposes screens down to an index and gives the new top onShow and onReturn. pushLoadingScreen
 * sets loading, so render draws only loaderScreen while it clears the stack and pushes the new
 * screen. The screenStack array is the lock shared by render and by every change to the stack.
 */
package com.garrilio.lib.ui;

import com.garrilio.lib.HlgeConfig;
import com.garrilio.lib.font.Component;

/**
 * 屏幕单件管理 内部使用线程进行加载新窗口
 */
public final class ScreenManager
{
    /**
     * Built by showLoader; render draws it without a null check whenever loading is true.
     */
    public static LayoutRoot loaderScreen;
    public static boolean loading = false;
    
    private static byte stackSize;
    /**
     * Starts with five slots and grows by two each time a push finds it full.
     */
    private static LayoutRoot[] screenStack = new LayoutRoot[5];
    
    private static LayoutRoot createScreen(String typeName, String layoutPath)
    {
        // create new screen
        LayoutRoot screen = typeName == null ? (LayoutRoot) Component.loadLayoutRoot(layoutPath) : (LayoutRoot) Component
                .loadLayout(Component.createByType(null, typeName), layoutPath);
        // Example: a 400-wide layout on a 480-wide configuration gives 460 < 480, so it becomes an
        // overlay.
        screen.setOverlay(screen.width + 60 < HlgeConfig.CONF_SCREEN_WIDTH || screen.height + 60 < HlgeConfig.CONF_SCREEN_HEIGHT);
        return screen;
    }

    public static LayoutRoot pushScreen(String typeName, String layoutPath, Object... args)
    {
        byte index = -1;
        for (byte i = (byte) (stackSize - 1); i >= 0; i--)
        {
            // The search runs from the top down, so the topmost screen with that name is found.
            if (screenStack[i].name.equals(layoutPath))
            {
                index = i;
                break;
            }
        }
        LayoutRoot screen;
        // popTo(index + 1) keeps the found screen as the top, disposes everything above it and
        // calls its onShow and onReturn.
        if (index != -1)
        {
            // 以前加载过
            screen = screenStack[index];
            // 销毁以后的屏幕
            popTo(index + 1);
        }
        else
        {
            // create new screen
            screen = createScreen(typeName, layoutPath);
            // 存到栈
            if (stackSize > 0)
            {
                LayoutRoot top = screenStack[stackSize - 1];
                // The old top stays enabled only when the new screen is an overlay and the top is
                // not, so render draws it underneath.
                if (!screen.overlay || top.overlay)
                {
                    // 新屏幕是浮层且栈顶不是浮层时叠加显示，否则禁用栈顶
                    top.setEnabled(false);
                }
                // The old top gets onHide whether or not it stays enabled.
                top.onHide();
            }
            // When the stack is full it grows by two slots. The count is a byte, so it must stay
            // below 128. The push holds the lock that render takes.
            synchronized (screenStack)
            {
                if (screenStack.length == stackSize)
                {
                    // 栈满时扩容两个位置
                    LayoutRoot[] newStack = new LayoutRoot[stackSize + 2];
                    System.arraycopy(screenStack, 0, newStack, 0, stackSize);
                    screenStack = newStack;
                }
                screenStack[stackSize++] = screen;
            }
            screen.onShow();
        }
        // applyArgs is a static call taking no arguments, made only when at least one argument is
        // given.
        if (args.length > 0)
        {
            LayoutRoot.applyArgs();
        }
        return screen;
    }
    
    public static void showLoader()
    {
        loaderScreen = createScreen("LoaderUI", "loading");
    }
    
    public static void closeById(int id)
    {
        byte index = -1;
        for (byte i = (byte) (stackSize - 1); i >= 0; i--)
        {
            if (screenStack[i].objectId == id)
            {
                index = i;
                break;
            }
        }
        if (index != -1)
        {
            // Unlike pushScreen, this pops the matched screen as well as everything above it.
            popTo(index);
        }
    }

    public static void render(com.badlogic.gdx.graphics.g2d.SpriteBatch batch)
    {
        if (loading)
        {
            // 渲染Loading动画
            loaderScreen.drawAt(batch, loaderScreen.posX, loaderScreen.posY);
        }
        else
        {
            synchronized (screenStack)
            {
                // 需要渲染所有遮罩层
                // UI渲染
                for (int i = 0; i < stackSize; i++, i = (byte) i)
                {
                    // Disabled screens are skipped, so a screen covered by a non-overlay screen is
                    // not drawn.
                    if (screenStack[i].isEnabled())
                    {
                        screenStack[i].drawAt(batch, screenStack[i].posX, screenStack[i].posY);
                    }
                }
            }
        }
    }
    
    public static void closeByName(String name)
    {
        byte index = -1;
        for (byte i = (byte) (stackSize - 1); i >= 0; i--)
        {
            if (screenStack[i].name.equals(name))
            {
                index = i;
                break;
            }
        }
        if (index != -1)
        {
            popTo(index);
        }
    }
    
    public static void openScreen(String typeName, String layoutPath, boolean onCallerThread, Object... args)
    {
        // 显示loading窗口
        if (onCallerThread)
        {
            pushLoadingScreen(typeName, layoutPath, args);
        }
        else
        {
            // When onCallerThread is false the screen is built on a separate thread. That thread still
            // goes through pushLoadingScreen, so the loader is shown anyway.
            Thread loader = new ScreenLoaderThread(typeName, layoutPath, args);
            loader.start();
        }
    }

    public static LayoutRoot getTopScreen()
    {
        return stackSize <= 0 ? null : screenStack[stackSize - 1];
    }

    private static void popTo(int index)
    {
        if (index < stackSize)
        {
            synchronized (screenStack)
            {
                // Screens go from the top down: each is disabled, its slot cleared, then disposed.
                while (stackSize > index)
                {
                    LayoutRoot popup = screenStack[--stackSize];
                    popup.setEnabled(false);
                    screenStack[stackSize] = null;
                    popup.dispose();
                }
            }
            // After index--, index points at the new top; when the stack is empty, no screen gets
            // onShow or onReturn.
            index--;
            if (index >= 0)
            {
                screenStack[index].onShow();
                screenStack[index].onReturn();
            }
        }
    }
    
    // 关闭以上所有窗口，显示该窗口
    public static void pushLoadingScreen(String typeName, String layoutPath, Object... args)
    {
        loading = true;
        synchronized (screenStack)
        {
            if (stackSize > 0)
                // 关闭窗体
            {
                // Closing the bottom screen pops the whole stack. popTo takes the same lock again,
                // which Java monitors allow.
                closeById(screenStack[0].objectId);
            }
        }
        // The push runs outside this lock and takes it only around its own stack write.
        pushScreen(typeName, layoutPath, args);
        loading = false;
    }

    public static void handleBack()
    {
        if (stackSize - 1 >= 0)
        {
            // Only the top screen gets onBack; an empty stack ignores the call.
            screenStack[stackSize - 1].onBack();
        }
    }
}
