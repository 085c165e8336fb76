package com.hannesdorfmann.mosby;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import icepick.Icepick;

/**
 * A simple base {@link AppCompatActivity} which provides basic shared functionalities
 * for any activity
 */
public class MosbyActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before Icepick restores saved fields, so the restored values are written
    // last.
    injectDependencies();
    Icepick.restoreInstanceState(this, savedInstanceState);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Icepick.saveInstanceState(this, outState);
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
    // This runs after each setContentView, so views are rebound whenever the content changes.
    ButterKnife.bind(this); // Bind the views when the child gives us new ones
  }

  /**
   * Override this in your Activities to perform injections
   */
  protected void injectDependencies() {}
}
