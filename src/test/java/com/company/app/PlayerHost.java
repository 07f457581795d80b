package com.company.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the player from its launcher, as a device would, for the frames and input given:
 * mvn test -Dtest=PlayerHost -Dframes=60 -Dinput="touch:100,200 back" -Dpng=target/player.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PlayerHost
{
    @Test
    public void run() throws Exception
    {
        Player player = Player.start(640, 360);
        player.frames(Integer.getInteger("frames", 30));
        for (String step : System.getProperty("input", "").trim().split("\\s+"))
        {
            if (step.equals("back"))
                player.back();
            else if (step.startsWith("touch:"))
            {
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
}
