/*
 * Plain holder with two public fields: the list num_list, which is null until assigned, and
 * executeID.
 */
package com.evrerel.phone.util;

import java.util.List;

public class StatusObject {
	public List<String> num_list = null;
	public String executeID;
}
