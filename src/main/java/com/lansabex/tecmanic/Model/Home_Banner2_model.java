package com.lansabex.tecmanic.Model;

/**
 * A banner of the home pager, with the fields of Home_Model_Model.
 */
public class Home_Banner2_model extends Home_Model_Model {
}
