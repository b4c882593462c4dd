/*
 * Integer-id options with text values. It finds an option by id and derives a min-max range from
 * an ordered option array.
 */
package com.norravel.ashleymadison.models;

import android.text.Html;

import java.io.Serializable;

public class Option implements Serializable
{
	public int		id;
	public String	value;

	public Option()
	{}

	/**
	 * Returns the first option with that id, or null when none has it.
	 */
	public static Option findById(Option[] opt, int id)
	{
		for (Option temp : opt)
			if (temp.getId() == id)
				return temp;

		return null;
	}

	/**
	 * With more than one option, the minimum is index 1 rather than 0; ids [0,18,19,20] give min
	 * 18 and max 20. A single option is both min and max. The array must not be empty.
	 */
	public static RangeOption findMinMax(Option[] opt)
	{
		RangeOption range = new Option.RangeOption();

		int i = (opt.length > 1) ? 1 : 0;

		if (opt.length > 1)
		{
			range.minValue = opt[i];
			range.maxValue = opt[opt.length - 1];

		}
		else
			range.minValue = range.maxValue = opt[i];

		return range;
	}

	/**
	 * Each bound becomes the first option whose id reaches the target while the previous id (0
	 * before the first) stays below it. With ids [10,20,30]: id_max 25 gives 30, id_max 40 gives
	 * 30 through the fallback, and id_min 40 leaves a blank option.
	 */
	public static RangeOption toRange(Option[] values, Integer id_min, Integer id_max)
	{
		RangeOption range = new RangeOption();
		RangeOption min_max = findMinMax(values);

		for (int i = 0; i < values.length; i++)
		{
			Option pre = new Option();
			if (i > 0)
				pre = values[i - 1];

			Option cur = values[i];

			if (pre.getId() < id_min && id_min <= cur.getId())
			{
				range.minValue = cur;
				break;
			}
			else if (id_min < cur.getId())
			{
				range.minValue = min_max.minValue;
			}
		}

		for (int i = 0; i < values.length; i++)
		{
			Option pre = new Option();
			if (i > 0)
				pre = values[i - 1];

			Option cur = values[i];

			if (pre.getId() < id_max && id_max <= cur.getId())
			{
				range.maxValue = cur;
				break;
			}
			else if (id_max > cur.getId())
			{
				range.maxValue = min_max.maxValue;
			}
		}

		return range;
	}

	public int getId()
	{
		return this.id;
	}

	public String getValue()
	{
		return this.value;
	}

	@Override
	public String toString()
	{
		// Shows the value with its HTML decoded.
		return String.valueOf(Html.fromHtml(this.value));
	}

	public static class RangeOption
	{
		public Option minValue = new Option();
		public Option maxValue = new Option();
	}

}
