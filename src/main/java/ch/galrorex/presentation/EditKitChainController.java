/*
 * Controls the kit chain dialog. initialize lists the chains and selects the first, and the
 * selection listener rebuilds the name field and one step choice box per step through
 * showKitChain. KitChainOk writes the name and the chosen steps back to the selected chain, sets
 * KitChain.hasChanges and closes the window. KitChainCancel only closes it.
 */
package ch.galrorex.presentation;

import ch.galrorex.business.BCKit;
import ch.galrorex.business.KitChain;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;


/**
 * Shows the kit chains; the chosen chain's name and steps are edited and written back on OK.
 */
public class EditKitChainController implements Initializable
{
    public ChoiceBox <String>   ChoiceBoxKitChain;
    public TextField            TextFieldKitChainName;
    public FlowPane             FlowPaneSteps;

    // One choice box per step: index 0 is OFF (-1), index k + 1 is kit k.
    private List<ChoiceBox<String>> stepChoiceBoxes = new ArrayList<ChoiceBox<String>>();

    @Override
    public void initialize(URL location, ResourceBundle resources)
    {
        // Up to 10 allowed characters.
        Controller.limitName(TextFieldKitChainName, 10);

        // The listener is added before the items and the first selection, so select(0) below
        // already shows the first chain. The index is -1 when the selection is cleared, and that
        // case is ignored.
        ChoiceBoxKitChain.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() != -1)
                    showKitChain(KitChain.getKitChainList().get(newValue.intValue()));
            }
        });

        for (int i = 0; i < KitChain.getKitChainList().size(); i++) {
            ChoiceBoxKitChain.getItems().add((i + 1) + " " + KitChain.getKitChainList().get(i).getNm());
        }
        ChoiceBoxKitChain.getSelectionModel().select(0);
    }

    private void showKitChain(KitChain kitChain)
    {
        TextFieldKitChainName.setText(kitChain.getNm());

        // Both the pane and the list are cleared, so entry j of stepChoiceBoxes stays step j of
        // the chain shown, which KitChainOk relies on.
        FlowPaneSteps.getChildren().clear();
        stepChoiceBoxes.clear();
        Integer[] steps = kitChain.getSteps();
        for (int j = 0; j < steps.length; j++) {
            ChoiceBox<String> step = new ChoiceBox<String>();
            step.getItems().add("OFF");
            for (int i = 0; i < BCKit.getKitListSize(); i++) {
                step.getItems().add((i + 1) + " " + BCKit.getKit(i).getNm());
            }
            // Step value v maps to choice index v + 1. For example, -1 selects OFF at 0, and kit
            // position 3 selects index 4, labelled "4" plus that kit's name.
            step.getSelectionModel().select(steps[j] + 1);
            stepChoiceBoxes.add(step);
            FlowPaneSteps.getChildren().add(new VBox(2, new Label("Step " + (j + 1)), step));
        }
    }

    public void KitChainOk(ActionEvent event)
    {
        int index = ChoiceBoxKitChain.getSelectionModel().getSelectedIndex();
        // With no chain selected nothing is written, but the window still closes.
        if (index != -1) {
            KitChain kitChain = KitChain.getKitChainList().get(index);
            kitChain.setNm(TextFieldKitChainName.getText());
            // Changes go into a copy, and the copy replaces the chain's array through setSteps.
            Integer[] steps = kitChain.getSteps().clone();
            // Reverses showKitChain's mapping: choice index 4 becomes step 3, and OFF at 0 becomes
            // -1.
            for (int j = 0; j < steps.length; j++) {
                // A step naming a kit that is not in the list shows no choice and keeps its value.
                if (stepChoiceBoxes.get(j).getSelectionModel().getSelectedIndex() != -1)
                    steps[j] = stepChoiceBoxes.get(j).getSelectionModel().getSelectedIndex() - 1;
            }
            kitChain.setSteps(steps);
            KitChain.hasChanges = true;
        }
        ((Node) (event.getSource())).getScene().getWindow().hide();
    }

    public void KitChainCancel(ActionEvent event)
    {
        ((Node) (event.getSource())).getScene().getWindow().hide();
    }
}
