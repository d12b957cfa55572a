package com.lansabex.tecmanic.Model;

/**
 * A product card of the category screens, with the fields of AllProducts_Model.
 */
public class Category3_Model extends AllProducts_Model {
}
