package com.mivatix.xspk.ignore.message.view;

import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * 消息页。Hosts implement OnFragmentInteractionListener to receive its interactions.
 */
public class MessageFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
