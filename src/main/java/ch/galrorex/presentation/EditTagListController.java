/*
 * Controls the tag list dialog. The list view shows BCTagList's static list, and selecting a tag
 * copies its name into the text field. AddTag appends a tag with the field's text and RenameTag
 * renames the selected one. Both refill the view and refresh Controller's tag choice box.
 */
package ch.galrorex.presentation;

import ch.galrorex.business.BCTagList;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;


/**
 * Shows the tag list and lets the user add a tag or rename the selected one.
 */
public class EditTagListController implements Initializable
{
    public ListView <BCTagList> ListViewTag;
    public TextField            TextFieldTagName;

    @Override
    public void initialize(URL location, ResourceBundle resources)
    {
        // Same rule as the wave name: up to 12 allowed characters.
        Controller.limitName(TextFieldTagName, 12);

        ListViewTag.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<BCTagList>() {
            @Override
            public void changed(ObservableValue<? extends BCTagList> observable, BCTagList oldValue, BCTagList newValue) {
                if (newValue != null)
                    TextFieldTagName.setText(newValue.getNm());
            }
        });

        // setAll copies the current tags into the view, so the view is refilled after each change.
        ListViewTag.getItems().setAll(BCTagList.getTagList());
    }

    public void AddTag(ActionEvent event)
    {
        // An empty field adds nothing.
        if (TextFieldTagName.getText().length() > 0) {
            BCTagList tag = new BCTagList();
            tag.setNm(TextFieldTagName.getText());
            // Order is the tag's position in the list: with three tags already stored, the new one
            // gets "3", the index it takes when appended.
            tag.setOrder(Integer.toString(BCTagList.getTagListSize()));
            BCTagList.saveTagList(tag);
            ListViewTag.getItems().setAll(BCTagList.getTagList());
            Controller.instance.refreshChoiceBoxTag();
        }
    }

    public void RenameTag(ActionEvent event)
    {
        int index = ListViewTag.getSelectionModel().getSelectedIndex();
        if (index != -1 && TextFieldTagName.getText().length() > 0) {
            BCTagList.getTag(index).setNm(TextFieldTagName.getText());
            ListViewTag.getItems().setAll(BCTagList.getTagList());
            // Refilling replaces the items, so the renamed tag is selected again at the same
            // index.
            ListViewTag.getSelectionModel().select(index);
            Controller.instance.refreshChoiceBoxTag();
        }
    }

    public void CloseTagList(ActionEvent event)
    {
        ((Node) (event.getSource())).getScene().getWindow().hide();
    }
}
