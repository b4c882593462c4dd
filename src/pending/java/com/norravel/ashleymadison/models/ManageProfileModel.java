/*
 * Describes one editable profile field: its name, type, label, validators, selectable options and
 * current selection. A single choice is kept in value and a multiple choice in values, both as
 * option ids. The helper methods turn those ids back into option names by matching them against
 * options. Defaults carries seeking-age strings under their Gson names.
 */
package com.norravel.ashleymadison.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageProfileModel implements Serializable
{
	/**
	 * Profile field keys as string constants. Most are snake_case, but the two-factor keys are
	 * camelCase, so a lookup must use the exact spelling.
	 */
	public static class Name implements Serializable
	{
		public static final String USERNAME 						= "username";
		public static final String PASSWORD 						= "password";
		public static final String EXISTING_PASSWORD 				= "existing_password";
		public static final String GENDER 							= "gender";
		public static final String SEEKING 							= "seeking";
		public static final String ZIP 								= "zip";
		public static final String LOCATION 						= "location";
		public static final String GREETING 						= "greeting";
		public static final String NICKNAME 						= "nickname";
		public static final String DATE_OF_BIRTH 					= "date_of_birth";
		public static final String TIMEZONE 						= "timezone";
		public static final String LANGUAGE 						= "language";
		public static final String EMAIL 							= "email";
		public static final String ETHNICITY 						= "ethnicity";
		public static final String LIMITS 							= "limits";
		public static final String HEIGHT 							= "height";
		public static final String WEIGHT 							= "weight";
		public static final String BODY_TYPE 						= "body_type";
		public static final String TWO_FACTOR_NEXMO_ID 				= "twoFactorNexmoId";
		public static final String SECURITY_QUESTION 				= "security_question";
		public static final String SECURITY_ANSWER 					= "security_answer";

		public static final String TWO_FACTOR_ENABLED 				= "twoFactorEnabled";
		public static final String TWO_FACTOR_NUMBER 				= "twoFactorNumber";
		public static final String SMOKING 							= "smoking";
		public static final String PERSONAL_INTERESTS 				= "personal_interests";
		public static final String PERSONAL_INTERESTS_TEXT 			= "personal_interests_text";
		public static final String PERFECT_MATCH_TEXT 				= "perfect_match_text";
		public static final String PERFECT_MATCH 					= "perfect_match";
		public static final String LANGUAGES_SPOKEN 				= "languages_spoken";
		public static final String INTIMATE_DESIRES 				= "intimate_desires";
		public static final String INTIMATE_DESIRES_TEXT 			= "intimate_desires_text";
	}

	/**
	 * Seeking-age defaults, kept as strings exactly as received.
	 */
	public static class Defaults implements Serializable
	{
		@SerializedName("maleSeekingAge")
		private String maleSeekingAge;

		@SerializedName("femaleSeekingAge")
		private String femaleSeekingAge;

		public Defaults(String maleSeekingAge, String femaleSeekingAge)
		{
			this.maleSeekingAge 	= maleSeekingAge;
			this.femaleSeekingAge 	= femaleSeekingAge;
		}

		public String getFemaleSeekingAge()
		{
			return this.femaleSeekingAge;
		}

		public String getMaleSeekingAge()
		{
			return this.maleSeekingAge;
		}

		public void setFemaleSeekingAge(String femaleSeekingAge)
		{
			this.femaleSeekingAge = femaleSeekingAge;
		}

		public void setMaleSeekingAge(String maleSeekingAge)
		{
			this.maleSeekingAge = maleSeekingAge;
		}

		@Override
		public String toString()
		{
			return "Defaults{" +
							"maleSeekingAge='" + this.maleSeekingAge + '\'' +
							", femaleSeekingAge='" + this.femaleSeekingAge + '\'' +
							'}';
		}
	}

	/**
	 * A selectable choice: the id is what value and values store, and the name is what gets shown.
	 */
	public static class Option implements Serializable
	{
		private String	id;
		private String	name;

		public Option(String id, String name)
		{
			this.id 	= id;
			this.name 	= name;
		}

		public String getId()
		{
			return this.id;
		}

		public String getName()
		{
			return this.name;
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
			return "Option{" +
							"id=" + this.id +
							", name='" + this.name + '\'' +
							'}';
		}
	}

	/**
	 * A validation rule carried as plain type, value and message strings; nothing in this class
	 * evaluates it.
	 */
	public static class Validator implements Serializable
	{
		private String	message;
		private String	type;
		private String	value;

		public String getMessage()
		{
			return this.message;
		}

		public String getType()
		{
			return this.type;
		}

		public String getValue()
		{
			return this.value;
		}

		public void setMessage(String message)
		{
			this.message = message;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public void setValue(String value)
		{
			this.value = value;
		}

		@Override
		public String toString()
		{
			return "Validator{" +
							"type='" + this.type + '\'' +
							", value='" + this.value + '\'' +
							", message='" + this.message + '\'' +
							'}';
		}
	}

	/**
	 * Filled in only through setDefaults; no other member of this class reads or writes it.
	 */
	private Defaults		defaults;
	private Integer			isVerified;
	private String			label;
	private String			name;
	private List<Option>	options;
	private String			type;
	private List<Validator>	validators;
	/**
	 * Id of the single selected option, compared with Option ids by getSelectedOptionIndex and
	 * getSelectedOptionName.
	 */
	private String			value;
	/**
	 * Ids of the selected options for a multiple choice, read by getSelectedOptionNames in this
	 * order.
	 */
	private List<String>	values;

	/**
	 * Joins the selected names with ", ". For options {1:A, 2:B} and values ["2","1"] it returns
	 * "B, A". An empty selection gives an empty string.
	 */
	public String getCommaSeparatedSelectedOptionNames()
	{
		return TextUtils.join(", ", getSelectedOptionNames());
	}

	public Defaults getDefaults()
	{
		return this.defaults;
	}

	public Integer getIsVerified()
	{
		return this.isVerified;
	}

	public String getLabel()
	{
		return this.label;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Skips null entries, so the result can be shorter than options and its indexes need not line
	 * up with it. options must be set before this is called.
	 */
	public List<String> getOptionIds()
	{
		List<String> idList = new ArrayList<>();

		for (Option option : this.options)
			if (null != option)
				idList.add(option.getId());

		return idList;
	}

	/**
	 * Same filtering as getOptionIds, so ids and names taken from one options list stay paired by
	 * position.
	 */
	public List<String> getOptionNames()
	{
		List<String> nameList = new ArrayList<>();

		for (Option option : this.options)
			if (null != option)
				nameList.add(option.getName());

		return nameList;
	}

	public List<Option> getOptions()
	{
		return this.options;
	}

	/**
	 * Scans every option without stopping, so duplicate ids give the index of the last match.
	 * Returns -1 when value matches no id, for example when value is null.
	 */
	public int getSelectedOptionIndex()
	{
		int	itemSelected = -1;

		for (int i = 0; i < this.options.size(); i++)
		{
			Option option = this.options.get(i);
			if (null != option && option.getId().equals(this.value))
				itemSelected = i;
		}

		return itemSelected;
	}

	/**
	 * Like getSelectedOptionIndex, the last option whose id equals value wins. The result is an
	 * empty string if none matches.
	 */
	public String getSelectedOptionName()
	{
		String	itemName = "";

		for (Option option : this.options)
		{
			if (null != option && option.getId().equals(this.value))
				itemName = option.getName();
		}

		// A matching option whose name is null would otherwise make this return null.
		return (null != itemName) ? itemName : "";
	}

	/**
	 * Both lists must be set. If either one is empty, an empty list comes back before any lookup.
	 */
	public List<String> getSelectedOptionNames()
	{
		if (this.options.isEmpty() || this.values.isEmpty())
			return new ArrayList<>();

		// If two options share an id, put keeps the later one's name.
		Map<String, String> optionMap = new HashMap<>();
		for (Option option : this.options)
		{
			if (null != option)
				optionMap.put(option.getId(), option.getName());
		}

		List<String> optionsNameList = new ArrayList<>();
		// The output follows the order of values, not options. Ids with no option are dropped, and
		// repeated ids repeat their name; for example, options {1:A, 2:B} with values
		// ["2","3","2"] give [B, B].
		for (String value : this.values)
		{
			if (optionMap.containsKey(value))
				optionsNameList.add(optionMap.get(value));
		}

		return optionsNameList;
	}

	public String getType()
	{
		return this.type;
	}

	public List<Validator> getValidators()
	{
		return this.validators;
	}

	public String getValue()
	{
		return this.value;
	}

	public List<String> getValues()
	{
		return this.values;
	}

	public void setDefaults(Defaults defaults)
	{
		this.defaults = defaults;
	}

	public void setIsVerified(Integer isVerified)
	{
		this.isVerified = isVerified;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setOptions(List<Option> options)
	{
		this.options = options;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setValidators(List<Validator> validators)
	{
		this.validators = validators;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public void setValues(List<String> values)
	{
		this.values = values;
	}

	@Override
	public String toString()
	{
		return "ManageProfileModel{" +
						"name='" + this.name + '\'' +
						", type='" + this.type + '\'' +
						", label='" + this.label + '\'' +
						", value='" + this.value + '\'' +
						", isVerified=" + this.isVerified +
						", values=" + this.values +
						", validators=" + this.validators +
						", options=" + this.options +
						'}';
	}

}
