package com.dorletro.prelecture.view;

import com.dorletro.common.SyvaNoView;

/**
 * Item view contract; it declares no members beyond SyvaNoView.
 */
public interface PrelectureItemView extends SyvaNoView{

}
