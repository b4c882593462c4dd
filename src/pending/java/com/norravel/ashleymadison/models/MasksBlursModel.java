/*
 * A list of masks, each with a name, description, URL and gender. A list of blurs, each with
 * integer rad and sigma values.
 */
package com.norravel.ashleymadison.models;

import java.util.ArrayList;

public class MasksBlursModel
{
	public class MasksModel
	{
		public String 				id;
		public String				name;
		public String				description;
		public String				url;
		public String				gender;
	}

	public class BlursModel
	{
		public String 				id;
		public String				name;
		public int					rad;
		public int					sigma;
	}

	/**
	 * Both lists start empty, so callers can iterate them without checking for null.
	 */
	public MasksBlursModel()
	{}

	public ArrayList<MasksModel>	masks 		= new ArrayList<>();
	public ArrayList<BlursModel> 	blurs 		= new ArrayList<>();
}
