package com.obroro.main.dto;

import com.obroro.main.machine.model.input.JCutOutInput;

/**
 * The apply-mask answer: the parts of the number that the cut-out gives.
 */
public class JCutOutDTO extends JCutOutInput {
}
