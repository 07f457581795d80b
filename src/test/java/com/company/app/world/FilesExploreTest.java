package com.company.app.world;

import static com.company.app.world.WorldJobsTest.call;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Player;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.CDDic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class FilesExploreTest
{
    @Test
    public void explore()
    {
        Player p = Player.start(640, 360).frames(2);
        System.out.println("save " + call("SaveGame.save()", null, new Variable("_", "best"), new Variable("_", 42)));
        p = Player.start(640, 360).frames(2);
        Variable v = call("SaveGame.load()", null, new Variable("_", "best"));
        System.out.println("load " + v + " " + (v == null ? null : v.type + " " + v.int_value));
        Variable dir = call("Directories.internal()", null);
        System.out.println("dir " + dir.str_value);
        Variable f = call("New.IOFile()", new Variable("", Variable.Type.New), dir, new Variable("_", "notes.txt"));
        System.out.println("file " + f.ioFile);
        System.out.println("write " + call("IOFileLoader.exportTextToFile()", null, new Variable("_", "hello"), f));
        System.out.println("read " + call("IOFileLoader.loadTextFromFile()", null, f));
        System.out.println("exists " + call("IOFile.exists()", f).booolean_value + " name " + call("IOFile.name()", f).str_value);
        Variable m = call("New.IOFile()", new Variable("", Variable.Type.New), dir, new Variable("_", "missing.txt"));
        System.out.println("missing " + call("IOFileLoader.loadTextFromFile()", null, m));
        Variable mf = call("New.File()", new Variable("", Variable.Type.New), new Variable("_", "World/first.world"));
        System.out.println("magic " + CDDic.getCDWithName("File.path").get(null, mf).str_value + " name " + call("File.name()", mf).str_value);
        System.out.println(p.describe());
        JAVARuntime.GameController.quit();
        p.frames(1);
        System.out.println("engine " + Core.engine + " finishing " + p.activity.isFinishing());
    }
}
