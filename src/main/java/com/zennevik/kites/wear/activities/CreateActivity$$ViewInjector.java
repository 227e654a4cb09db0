package com.zennevik.kites.wear.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class CreateActivity$$ViewInjector {
  /**
   * Each listener wires one view: confirm sends, cancel finishes, and the content view finishes
   * only after a reply.
   */
  public static void inject(ButterKnife.Finder finder, CreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClicked'");
    view.setOnClickListener(
      new CreateActivity$$ViewInjector$1(target)
    );
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClicked'");
    view.setOnClickListener(
      new CreateActivity$$ViewInjector$2(target)
    );
    view = finder.findRequiredView(source, R.id.v_content, "method 'onViewClicked'");
    view.setOnClickListener(
      new CreateActivity$$ViewInjector$3(target)
    );
  }

  public static void reset(CreateActivity target) {
  }
}
