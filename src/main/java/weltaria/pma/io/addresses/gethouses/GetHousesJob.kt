package weltaria.pma.io.addresses.gethouses
