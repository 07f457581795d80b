package com.company.app.Core.Components.ProjectController.Extends.FromAssets;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one named file from the app assets to a path on disk.
 */
public class FromAssets
{



    /**
     * Static, so it is shared by every instance and reset at the start of each copyFile call; it
     * counts copy attempts, not successes.
     */
    public static int copiedCount = 0;



    /**
     * copia um arquivo do asset
     */
    public void copyFile(String fileInAssets, String outputLocation, Listener listener, Context context)
    {


        // seta como zero as copia
        copiedCount = 0;


        // Asset paths are split at the last slash, so "a/b/c.txt" gives folder "a/b" and name
        // "c.txt".
        AssetManager assetManager = context.getAssets();


        String location = "";
        String filename = fileInAssets;


        // pega o seuxto referente ao local
        if (fileInAssets.contains("/"))
        {

            location = fileInAssets.substring(0, fileInAssets.lastIndexOf("/"));
            filename = fileInAssets.substring(fileInAssets.lastIndexOf("/") + 1);

        }


        // pega a lista de arquivos desse local
        String[] files = null;

        try
        {
            files = assetManager.list(location);

        } catch (IOException e) { }

        // A listing failure is swallowed above and comes out here as an AssertionError instead of
        // an IOException.
        if (files == null) throw new AssertionError();


        // copia esse arquivo


        // percorre iten por iten da lista
        int i = 0;
        // maxI counts every entry in the folder, not only matches, so progress for a single match
        // reads as 1 out of the folder size.
        int maxI = files.length;

        // Only entries with the exact name and a dot in it are copied; names without a dot are
        // taken to be folders and skipped.
        for (String name : files)
        {

            // se achou ele
            if (!filename.equals(name)) continue;

            // e nao eh pasta
            if(!name.contains(".")) continue;

            // copia o arquiuvo :D
            CopyFile(assetManager, location.isEmpty() ? name : location+"/"+name, outputLocation);


            // muda a posicao do progress bar
            i++;
            // onFinish below fires even when nothing matched, so the listener cannot tell an empty
            // result from a copy.
            if(listener != null) listener.onProgressChange(i, maxI);


        }

        // avisa que terminou
        if (listener != null) listener.onFinish();

    }

    private void CopyFile(AssetManager _assetManager, String _filename, String _outputLocation)
    {


        // This is counted before the copy runs, so a failed copy still adds one.
        copiedCount++;

        try
        {

            InputStream in = _assetManager.open(_filename);


            // cria o diretorio, caso nao exista
            if(_outputLocation.contains("/"))
            {

                // Parent folders are created first, since opening the FileOutputStream fails if
                // they are missing.
                File folder = new File(_outputLocation.substring(0, _outputLocation.lastIndexOf("/")));
                if(!folder.exists()) folder.mkdirs();

            }


            // cria o arquivo, caso nao exista
            File newFile = new File(_outputLocation);
            if(!newFile.exists()) newFile.createNewFile();




            // FileOutputStream truncates an existing file, so an existing target is overwritten.
            OutputStream out = new FileOutputStream(_outputLocation);

            copyStream(in, out);

            in.close();

            out.flush();
            out.close();

        }
        catch (Exception e)
        {
            // Errors are logged and thrown on, so the listener hears no progress or finish for a
            // copy that failed.
            Log.e("tag", String.valueOf(e.getMessage()));
            throw new RuntimeException(e);
        }

    }

    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException
    {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1)
            outputStream.write(buffer, 0, bytesRead);

    }


}
