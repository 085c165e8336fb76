/*
 * Binds the name, price and date text views of the finance-log row holder by id, and sets all
 * three back to null in unbind.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class IncomeAndExpensesAdapter$ViewHolder$$ViewBinder<T extends IncomeAndExpensesAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name,
        "field 'name'"), R.id.tv_name, "field 'name'");
    target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price,
        "field 'price'"), R.id.tv_price, "field 'price'");
    target.date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'date'"), R.id.tv_date, "field 'date'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.price = null;
    target.date = null;
  }
}
