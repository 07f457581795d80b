/*
 * Runs the player once from system properties: how many frames to draw first, the input steps and
 * where to save a screenshot. It then prints the player's description. The runner swaps in the
 * app's own resource package.
 */
package com.company.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Properties;

/**
 * Starts the player from its launcher, as a device would, for the frames and input given:
 * mvn test -Dtest=PlayerHost -Dframes=60 -Dinput="touch:100,200 back" -Dpng=target/player.png
 * It plays the app's own package (target/resources.ap_), with no test games laid over its assets.
 */
@RunWith(PlayerHost.AppPackage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PlayerHost
{
    @Test
    public void run() throws Exception
    {
        Player player = Player.start(640, 360);
        player.frameMillis = 16;
        player.frames(Integer.getInteger("frames", 30));
        // Each step is split on whitespace and followed by one frame. With no input the split
        // yields a single empty step, which matches nothing but still draws a frame; unknown steps
        // behave the same way.
        for (String step : System.getProperty("input", "").trim().split("\\s+"))
        {
            if (step.equals("back"))
                player.back();
            else if (step.startsWith("touch:"))
            {
                // "touch:100,200" gives x 100 and y 200; without a comma, xy[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] xy = step.substring(6).split(",");
                player.touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            player.frames(1);
        }
        System.out.print(player.describe());
        String png = System.getProperty("png", "target/player.png");
        player.savePng(png);
        System.out.println("saved " + png);
    }

    /** Robolectric with the app's resource package in place of the tests' one. */
    public static class AppPackage extends RobolectricTestRunner
    {
        public AppPackage(Class<?> testClass) throws InitializationError
        {
            super(testClass);
        }

        @Override
        protected Properties getBuildSystemApiProperties()
        {
            // Keeps every property the build system gave and overrides only the resource package
            // path, which is relative to the working directory.
            Properties properties = new Properties();
            properties.putAll(super.getBuildSystemApiProperties());
            properties.setProperty("android_resource_apk", "target/resources.ap_");
            return properties;
        }
    }
}
