package com.company.app.Core.Components.Refactor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One queued refactor job. It reports to the refactorListeners passed to execute, which drive the
 * queue, and then to its own optional listener.
 */
public class Execution
{


    public Context context;
    public Task task; // duplicate, delete
    public Listeners listener;

    public String file; // path to file
    public String destination; // path to file, after duplicate.


    /**
     * this execution will be deleting files, only need to know the file to be deleted.
     */
    public Execution(Context context, String file, Task task, Listeners listener)
    {

        this.context = context;
        this.file = file;
        this.task = task;
        this.listener = listener;

    }


    /**
     * this execution will be copying files.
     * destination is the new file, to be created when task is done.
     */
    public Execution(Context context, String file, String destination, Task task, Listeners listener)
    {

        this.context = context;
        this.file = file;
        this.destination = destination;
        this.task = task;
        this.listener = listener;

    }


    /**
     * Start executing the task
     */
    public void execute(Listeners refactorListeners)
    {
        // Without the queue listener the job is skipped silently, and Refactor would wait for it
        // forever.
        if(refactorListeners == null) return;


        // A task that is neither Duplicate nor Delete calls no listener.
        if(task == Task.Duplicate)
                    duplicate(refactorListeners);



        else if(task == Task.Delete)
                    delete(refactorListeners);

    }




    /**
     * Duplicate file, only when the destination does not exist yet.
     */
    public void duplicate(Listeners refactorListeners)
    {

        // Copies a single file only; a folder source ends in an error because a FileInputStream
        // cannot read a directory.
        File file = new File(this.file);

        // se o arquivo existe:
        if(file.exists())
        {

            File destination = new File(this.destination);

            // se o destinatario nao existe:
            if(!destination.exists())
            {

                try
                {

                    // faz a copia
                    copy(file, destination);


                    // retorna pro handler
                    refactorListeners.onSucess();

                    // The queue is told first, so the next job may start before this job's own
                    // listener runs.
                    throwSucces();


                }

                catch (Exception fileNotFoundException)
                {

                    refactorListeners.onError();

                    throwError();

                }

                // Every path reports exactly once to each listener.
                return;

            }

        }



        // send to error handler
        refactorListeners.onError();

        throwError();

        return;


    }

    /**
     * delete files.
     */
    public void delete(Listeners refactorListeners)
    {

        // tenta deletar o arquivo bonitinho
        if(recursivelyDeleteFolder(new File(this.file)))
        {

            // retorna pro handler
            refactorListeners.onSucess();

            throwSucces();

            return;



        }



        // send to error handler
        refactorListeners.onError();

        throwError();

        return;

    }




    private void throwSucces()
    {
        if(listener != null) listener.onSucess();

    }

    private void throwError()
    {
        if(listener != null) listener.onError();

    }




    /**
     * try-with-resources closes both streams even if the copy fails partway, but a partly written
     * target is left on disk.
     */
    public void copy(File src, File dst) throws IOException {

        try (
                InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst))
        {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }

    }

    public boolean recursivelyDeleteFolder(File fileOrDirectory) {

        // Deleting a path that does not exist counts as failure.
        if (fileOrDirectory == null || !fileOrDirectory.exists())
            return false;

        // deleta tds arquivos dentro dessa pasta
        if (fileOrDirectory.isDirectory())
        {
            // listFiles returns null for an unreadable folder, which would throw here and skip
            // both listeners.
            for (File child : fileOrDirectory.listFiles())
            {
                recursivelyDeleteFolder(child);

            }

        }


        // deleta a propria pasta
        return fileOrDirectory.delete();

    }




    public enum Task { Duplicate, Delete }

}
