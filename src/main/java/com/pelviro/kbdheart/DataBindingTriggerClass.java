/*
 * Empty class that exists only to carry the @BindingBuildInfo annotation.
 */
package com.pelviro.kbdheart;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
