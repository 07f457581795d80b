/*
 * Lets scripts end the game through the core game controller.
 */
package JAVARuntime;

import com.company.app.Core.Core;

public class GameController {

    public static void quit(){
        Core.gameController.quit();
    }
}
