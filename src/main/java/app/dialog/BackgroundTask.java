package app.dialog;

import android.os.AsyncTask;

import kotlin.jvm.functions.Function0;

/**
 * Runs the job it is given once, on a background thread.
 */
public final class BackgroundTask extends AsyncTask<Void, Void, Object> {

  /**
   * Invoked once in doInBackground; its return value becomes the task's result.
   */
  public final Function0 job;

  public BackgroundTask(Function0 job) {
    super();

    this.job = job;
  }

  @Override
  protected Object doInBackground(Void... params) {
    return this.job.invoke();
  }
}
