package weltaria.pma.io.surveys.getportion
