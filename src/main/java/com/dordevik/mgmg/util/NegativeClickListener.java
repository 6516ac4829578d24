package com.dordevik.mgmg.util;

/**
 * The cancel button of the SDK's dialogs: closes the dialog, as the confirm button does.
 */
public class NegativeClickListener extends PositiveClickListener {
}
