/*
 * Runs a Command over and over on the thread whose Looper the Handler was created on. Each posted
 * run executes the command and only then posts the next run periodLength milliseconds later, so
 * the period counts from the end of each execute. updateNow clears anything pending before posting
 * an immediate run, which keeps a single chain of runs alive.
 */
package net.velravan.fun_app.background.content;

import android.os.Handler;

public class PeriodicTask {

    public static abstract class Command {
        public abstract void execute();
    }

    private Handler taskHandler;
    private Command command;
    private long periodLength;

    public PeriodicTask(long periodLengthInMilis, boolean runOnStart, Command command) {
        this.periodLength = periodLengthInMilis;
        this.command = command;
        this.taskHandler = new Handler();
        if (runOnStart) updateNow();
    }

    public void stop(){
        taskHandler.removeCallbacksAndMessages(null);
    }

    public void updateNow(){
        stop();
        update(0);
    }

    /**
     * Without shouldRunNow, the new length applies only after the run that is already posted
     * fires.
     */
    public void changePeriodLenght(long millis, boolean shouldRunNow){
        periodLength = millis;
        if(shouldRunNow) updateNow();
    }

    public void changeCommand(Command command, boolean shouldRunNow){
        this.command = command;
        if(shouldRunNow) updateNow();
    }

    private void update(long delayInMilis){
        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                command.execute();
                setFutureUpdate();
            }
        }, delayInMilis);
    }


    private void setFutureUpdate(){
        update(periodLength);
    }

}
