package com.obroro.main.model;

import com.obroro.main.machine.model.output.JSubscriberOutput;

/**
 * A subscriber found in the phonebook: its name and tags.
 */
public class JSubscriberModel extends JSubscriberOutput {
}
