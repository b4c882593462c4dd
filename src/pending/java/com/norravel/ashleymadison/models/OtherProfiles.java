/*
 * Holds a list of AMUser.Profile entries that starts out empty.
 */
package com.norravel.ashleymadison.models;

import java.util.ArrayList;

public class OtherProfiles
{
	public ArrayList<AMUser.Profile> profiles = new ArrayList<>();
}
