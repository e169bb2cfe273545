package ua.jalveria.dev.demolemur.projectactivity.model.interfaces;

public interface OnBackPressedListener {
    // Имея этот интерфейс, можно переопределить метод onBackPressed

    void onBackPressed();
}
