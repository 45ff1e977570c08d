/*
 * Binds click handling for nine image views in the ImagesDialogFragment layout with Butter Knife.
 * The constructor looks up each view by id in the given root and keeps it in a field. It routes
 * that view's clicks through a debouncing listener to the fragment's single onViewClicked handler,
 * which gets the tapped view and must tell the images apart itself. unbind must be called once
 * when the views go away; it drops the fragment and detaches every listener.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.loancalculator.R;

public class ImagesDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held only to detect a repeated unbind; the listeners capture the constructor parameter
   * directly, not this field.
   */
  private ImagesDialogFragment target;

  /**
   * Each view is kept so unbind can remove its listener; otherwise the view would still hold the
   * listener and, through it, the fragment.
   */
  private View viewImgCar;
  private View viewImgSport;
  private View viewImgCasa;
  private View viewImgDepto;
  private View viewImgHospital;
  private View viewImgEduction;
  private View viewImgMoney;
  private View viewImgGifts;
  private View viewImgCredit;

  @UiThread
  public ImagesDialogFragment_ViewBinding(final ImagesDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the layout lacks the id; the quoted text
    // names, in that message, the method the view was needed for.
    view = Utils.findRequiredView(source, R.id.imgCar, "method 'onViewClicked'");
    viewImgCar = view;
    // Butter Knife's debouncing listener drops any click that comes before the main thread runs
    // the re-enable step posted by the previous click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSport, "method 'onViewClicked'");
    viewImgSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCasa, "method 'onViewClicked'");
    viewImgCasa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDepto, "method 'onViewClicked'");
    viewImgDepto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHospital, "method 'onViewClicked'");
    viewImgHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgEduction, "method 'onViewClicked'");
    viewImgEduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMoney, "method 'onViewClicked'");
    viewImgMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGifts, "method 'onViewClicked'");
    viewImgGifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCredit, "method 'onViewClicked'");
    viewImgCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, so the owner must call it exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the view fields, since the fields are the only way to reach
    // them.
    viewImgCar.setOnClickListener(null);
    viewImgCar = null;
    viewImgSport.setOnClickListener(null);
    viewImgSport = null;
    viewImgCasa.setOnClickListener(null);
    viewImgCasa = null;
    viewImgDepto.setOnClickListener(null);
    viewImgDepto = null;
    viewImgHospital.setOnClickListener(null);
    viewImgHospital = null;
    viewImgEduction.setOnClickListener(null);
    viewImgEduction = null;
    viewImgMoney.setOnClickListener(null);
    viewImgMoney = null;
    viewImgGifts.setOnClickListener(null);
    viewImgGifts = null;
    viewImgCredit.setOnClickListener(null);
    viewImgCredit = null;
  }
}
