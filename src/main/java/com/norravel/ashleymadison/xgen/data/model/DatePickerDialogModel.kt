/*
 * Bundles a date picker's starting year, month and day with Long minimum and maximum bounds.
 */
package com.norravel.ashleymadison.xgen.data.model

data class DatePickerDialogModel(
    val year: Int,
    val month: Int,
    val day: Int,
    val minDate: Long,
    val maxDate: Long
)
