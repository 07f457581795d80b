package JAVARuntime;

import java.util.ArrayList;

/**
 * A game author's Java script: logs its saved greeting on start and, while its saved flag is on,
 * moves its object by its saved speed along x every frame; counts the frames it spends disabled;
 * keeps saved objects of another script class.
 */
public class ScriptsMover extends Component
{
    public float speed;
    public String greeting;
    public int times;
    public boolean moving;
    public int frames;
    public int idle;
    public ScriptsNotComponent[] cargo;
    public ArrayList<ScriptsNotComponent> crates;
    public ScriptsNotComponent pallet;

    @Override
    public void start()
    {
        Console.log(greeting + " from " + myObject.getName() + " x" + times);
    }

    @Override
    public void repeat()
    {
        frames++;
        Vector3 p = myObject.getTransform().getPosition();
        if (moving)
            myObject.getTransform().setPosition(new Vector3(p.getX() + speed, p.getY(), p.getZ()));
    }

    @Override
    public void disabledRepeat()
    {
        idle++;
    }
}
