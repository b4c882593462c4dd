/*
 * Holds a static registry of profile field descriptors, loaded by setup and searched by get using
 * the Name key. Each descriptor carries its type, label, value, validators and options as public
 * fields. The static list helpers turn option lists into parallel id and name lists, and option
 * names come back with HTML markup decoded.
 */
package com.norravel.ashleymadison.models;

import android.text.Html;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class ManageProfileOptions
{
	public enum Name
	{
		@SerializedName("seeking")					SEEKING,
		@SerializedName("username")					USERNAME,
		@SerializedName("password")					PASSWORD,
		@SerializedName("zip")						ZIP,
		@SerializedName("city")						CITY,
		@SerializedName("greeting")					GREETING,
		@SerializedName("date_of_birth")			DATE_OF_BIRTH,
		@SerializedName("limits")					LIMITS,
		@SerializedName("height")					HEIGHT,
		@SerializedName("weight")					WEIGHT,
		@SerializedName("body_type")				BODY_TYPE,
		@SerializedName("ethnicity")				ETHNICITY,
		@SerializedName("hair_color")				HAIR_COLOR,
		@SerializedName("eye_color")				EYE_COLOR,
		@SerializedName("email")					EMAIL,
		@SerializedName("timezone")					TIMEZONE,
		@SerializedName("language")					LANGUAGE,
		@SerializedName("existing_password")		EXISTING_PASSWORD,
		@SerializedName("security_question")		SECURITY_QUESTION,
		@SerializedName("security_answer")			SECURITY_ANSWER,
		@SerializedName("languages_spoken")			LANGUAGES_SPOKEN,
		@SerializedName("location")					LOCATION,
		@SerializedName("smoking")					SMOKING,
		@SerializedName("perfect_match")			PERFECT_MATCH,
		@SerializedName("perfect_match_text")		PERFECT_MATCH_TEXT,
		@SerializedName("personal_interests")		PERSONAL_INTERESTS,
		@SerializedName("personal_interests_text")	PERSONAL_INTERESTS_TEXT,
		@SerializedName("intimate_desires")			INTIMATE_DESIRES,
		@SerializedName("intimate_desires_text")	INTIMATE_DESIRES_TEXT,
		@SerializedName("agree_to_terms")			AGREE_TO_TERMS;

		/**
		 * Compares the lowercased constant name, not the SerializedName text; HAIR_COLOR matches
		 * "hair_color". Returns null when nothing matches, including for a null value.
		 */
		public static Name findByValue(String value)
		{

			for (Name v : values())
			{
				if (v.toString().toLowerCase().equals(value))
					return v;
			}

			return null;
		}
	}

	/**
	 * Option names may hold HTML, which getName decodes on each call while toString shows the raw
	 * text.
	 */
	public static class Option
	{
		private String	id;
		private String	name;

		public Option(String id, String name)
		{
			this.id = id;
			this.name = name;
		}

		public String getId()
		{
			return this.id;
		}

		public String getName()
		{
			return Html.fromHtml(this.name).toString();
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		@Override
		public String toString()
		{
			return "options{" +
							"id='" + this.id + '\'' +
							", name='" + this.name + '\'' +
							'}';
		}
	}

	/**
	 * Raw validation rules with public fields, stored in each descriptor's validators list.
	 */
	public static class validators
	{
		public String	message;
		public String	type;
		public String	value;
	}

	/**
	 * Stays null until setup runs, so get must not be called before setup.
	 */
	private static ArrayList<ManageProfileOptions>	manageProfileOptionses;

	/**
	 * Matches by enum identity against a snapshot array of the registry. The first entry with that
	 * name is returned.
	 */
	public static ManageProfileOptions get(ManageProfileOptions.Name key)
	{
		ManageProfileOptions[] options = manageProfileOptionses.toArray(new ManageProfileOptions[0]);

		for (ManageProfileOptions element : options)
		{
			if (element.getName() == key)
				return element;
		}

		// When the key is missing, a fresh instance comes back instead of null: empty strings, an
		// empty option list and a null name. It is not added to the registry.
		return new ManageProfileOptions();
	}

	/**
	 * A null option gives a null slot, so the ids stay at the same positions as the options they
	 * came from.
	 */
	public static ArrayList<String> getOptionsIdList(ArrayList<ManageProfileOptions.Option> options)
	{
		ArrayList<String> idList = new ArrayList<>();

		for (ManageProfileOptions.Option option : options)
			idList.add((null != option) ? option.getId() : null);

		return idList;
	}

	/**
	 * Keeps the same positions as getOptionsIdList, so index i in both lists refers to one option.
	 */
	public static ArrayList<String> getOptionsNameList(ArrayList<ManageProfileOptions.Option> options)
	{
		ArrayList<String> nameList = new ArrayList<>();

		for (ManageProfileOptions.Option option : options)
			nameList.add((null != option) ? option.getName() : null);

		return nameList;
	}

	/**
	 * Copies the array's elements into a new list, replacing any earlier registry. Later changes
	 * to the array's slots do not reach it.
	 */
	public static void setup(ManageProfileOptions[] manageProfileOptions)
	{
		manageProfileOptionses = new ArrayList<>(Arrays.asList(manageProfileOptions));
	}

	public String																type 					= "";
	public String																label 					= "";
	public ManageProfileOptions.Name											name;
	public String																value 					= "";
	public Integer																isVerified 				= null;
	public ArrayList<String>													languageSpokenvalue		= new ArrayList<>();
	public ArrayList<validators>												validators 				= new ArrayList<>();
	public ArrayList<ManageProfileOptions.Option>								options 				= new ArrayList<>();

	public ManageProfileOptions.Name getName()
	{
		return this.name;
	}

	@Override
	public String toString()
	{
		return "ManageProfileOptions{" +
						"type='" + this.type + '\'' +
						", label='" + this.label + '\'' +
						", name=" + this.name +
						", value='" + this.value + '\'' +
						", isVerified=" + this.isVerified +
						", languageSpokenvalue=" + this.languageSpokenvalue +
						", validators=" + this.validators +
						", options=" + this.options +
						'}';
	}

}
