package ua.jalveria.dev.demolemur;

import androidx.databinding.BindingBuildInfo;

// Marker class carrying the data binding build info annotation.
@BindingBuildInfo
public class DataBindingTriggerClass {

}
