/*
 * A 20 by 20 colour swatch that hands its colour to its owner when clicked. The owner is kept only
 * if it is a NewMain or a DialogSign. A click with mouse button 1, 2 or 3 passes that number and
 * the background colour to the owner's setColor. With any other owner, clicks do nothing. Hovering
 * draws a white 2-pixel border, and the tooltip lists the RGB values.
 */
package cynebex.windows;

public class ColorPanel extends javax.swing.JPanel{
    NewMain owner_ = null;
    DialogSign dialog_owner_ = null;
    java.awt.Color c_;
    /**
     * Swatches equal to this light grey get a thin black border so they stay visible against the
     * panel.
     */
    java.awt.Color invisible = new java.awt.Color(240, 240, 240);
    
    public ColorPanel(java.awt.Color c, Object owner)
    {
        if(owner instanceof NewMain)
        {
            owner_ = (NewMain)owner;
        }
        if(owner instanceof DialogSign)
        {
            dialog_owner_ = (DialogSign) owner;
        }
        c_ = c;
        // Setting the same preferred, minimum and maximum size keeps the swatch at 20 by 20 in
        // layouts that honour these sizes.
        java.awt.Dimension d = new java.awt.Dimension(20, 20);
        this.setBackground(c);
        this.setPreferredSize(d);
        this.setMinimumSize(d);
        this.setMaximumSize(d);
        if(c.equals(invisible))
        {
            this.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
        }
        this.setToolTipText("[ " + c.getRed() + " ; " + c.getGreen() + " ; " + c.getBlue() + " ]");
        
        this.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
               // The button number is passed on unchanged, so the owner decides what 1, 2 and 3
               // mean; other buttons are ignored.
               switch(e.getButton())
                {
                    case java.awt.event.MouseEvent.BUTTON1: 
                        if(owner_ != null)
                        {
                            owner_.setColor(1,ColorPanel.this.getBackground());
                        } 
                        if(dialog_owner_ != null)
                        {
                            dialog_owner_.setColor(1,ColorPanel.this.getBackground());
                        }
                        break;
                    case java.awt.event.MouseEvent.BUTTON2:
                        if(owner_ != null)
                        {
                            owner_.setColor(2,ColorPanel.this.getBackground());
                        }
                        if(dialog_owner_ != null)
                        {
                            dialog_owner_.setColor(2,ColorPanel.this.getBackground());
                        }
                        break;
                    case java.awt.event.MouseEvent.BUTTON3: 
                        if(owner_ != null)
                        {
                            owner_.setColor(3,ColorPanel.this.getBackground());
                        }
                        if(dialog_owner_ != null)
                        {
                            dialog_owner_.setColor(3,ColorPanel.this.getBackground());
                        }
                        break;
                    
                }
            }

            @Override
            public void mouseEntered(java.awt.event.MouseEvent e) {
                ColorPanel.this.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.WHITE, 2));
            }

            @Override
            public void mouseExited(java.awt.event.MouseEvent e) {
                // Clearing the hover border must restore the black outline for the light grey
                // swatch, matching the constructor.
                ColorPanel.this.setBorder(null);
                if(ColorPanel.this.c_.equals(ColorPanel.this.invisible))
                {
                    ColorPanel.this.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.BLACK));
                }
            }
            
        });
    }
}
