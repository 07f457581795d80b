package com.company.app.Core.Components.Refactor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Refactor is a engine that deal with Project refactoring to deal with the Project Files.
 * in case of a lot os task (copy/paste etc) refactor will deal answering when it will finish the action.
 */
public class Refactor
{


    /**
     * Only one job runs at a time; this flag is set and cleared from different threads while
     * holding this object's lock.
     */
    public boolean executing;
    public List<Execution> executionList = new LinkedList<>();



    /**
     * copy a folder to another destination
     */
    public synchronized void duplicate(Context context, String file, String destination, Listeners listener)
    {

        log("NEW TASK CALLED: Duplicate ("+file+") to ("+destination+")");


        // Jobs run in order of arrival, one after another.
        getExecutionList().add(new Execution(context, file, destination, Execution.Task.Duplicate, listener));

        // let's go
        loop();

    }

    /**
     * copy a folder to another destination
     */
    public synchronized void duplicate(Context context, String file, String destination) {

        log("NEW TASK CALLED: Duplicate ("+file+") to ("+destination+")");


        getExecutionList().add(new Execution(context, file, destination, Execution.Task.Duplicate, null));

        // let's go
        loop();

    }

    /**
     * delete a folder, if has some files inside, they will also be deleted.
     */
    public synchronized void delete(Context context, String file, Listeners listener)
    {

        log("NEW TASK CALLED: Delete ("+file+")");


        getExecutionList().add(new Execution(context, file,  Execution.Task.Delete, listener));

        // let's go
        loop();

    }
    /**
     * delete a folder, if has some files inside, they will also be deleted.
     */
    public synchronized void delete(Context context, String file) {

        log("NEW TASK CALLED: Delete ("+file+")");


        getExecutionList().add(new Execution(context, file,  Execution.Task.Delete, null));

        // let's go
        loop();

    }







    /**
     * main loop, takes action and loops the task.
     */
    private synchronized void loop()
    {

        log("Loop called");

        // ja ta trablanod?
        if(!executing
                && getExecutionList().size() > 0)
        {

            executing = true;


            // task is going to be the ZERO =D
            final Execution exec = getExecutionList().get(0);

            log("Executing task ZERO");



            // quando a task terminar, passa pra proxima
            final Listeners listeners = new Listeners()
            {

                @Override
                public void onSucess() {

                    log("Task success");

                    synchronized (Refactor.this)
                    {
                    // tira da lista
                    getExecutionList().remove(exec);


                    // libera para a proxima task
                    executing = false;

                    // The next job is started from the worker thread of the one that just
                    // finished.
                    loop();
                    }

                }

                @Override
                public void onError() {

                    log("Task error");

                    synchronized (Refactor.this)
                    {
                    // tira da lista
                    getExecutionList().remove(exec);


                    // libera para a proxima task
                    executing = false;

                    loop();
                    }

                }

            };

            // execute ignores Task values it does not know, which would leave executing true and
            // stop the queue.
            doTask(exec, listeners);

        }

        else
            {

                log("Loop broken, ZERO task in list.");

            }


    }

    /**
     * do the task and call the listener. Its the one gonna throw value back to task resposible.
     */
    private void doTask(final Execution execution, final Listeners listeners) {


        // caso nao tenha EXEc
        if(execution == null)
        {

            // manda o listers errado
            listeners.onError();

            return;

        }

        log("Stating async");



        // se tiver o execution, roda ele no Async
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                log("Executing async");


                execution.execute(listeners);

            }
        });


    }



    // BASIC UTIL METHOD
    // ##############################################################################################################################

    private List<Execution> getExecutionList() {

        // Recreates the list if a caller has set the public field to null.
        if(executionList == null)
            executionList = new LinkedList<>();

        return executionList;

    }

    private void log(String val) { Log.d("REFACTOR", val); }





}
